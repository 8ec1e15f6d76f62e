/*
 * Captures one pointer of an Android MotionEvent as a single-pointer event: its coordinates, id
 * and the pointer count, with secondary down and up actions turned into plain DOWN, UP or MOVE for
 * that pointer.
 */
package tfs.tfsgames.tdp.input;

import android.view.MotionEvent;

public class PointerEvent {
	float x = 0.0f;
    float y = 0.0f;
    private int action = -1;
    private int pointerId = -1;
    float pointerSpan = -1;
    
    public int pointerCount;
    
    public float getX() {
    	return x;
    }
    
    public float getY() {
    	return y;
    }
    
    public int getAction() {
    	return action;
    }
    
    public PointerEvent(MotionEvent e, int pointer) {
    	super();
    	
    	this.x = e.getX(pointer);
        this.y = e.getY(pointer);
        this.action = e.getActionMasked();
        // For example, a second finger landing gives action index 1: the event built for index 1
        // becomes ACTION_DOWN and the one for index 0 becomes ACTION_MOVE.
        if(this.action == MotionEvent.ACTION_POINTER_DOWN) {
        	if(pointer == e.getActionIndex()) {
        		this.action = MotionEvent.ACTION_DOWN;
        	} else {
        		this.action = MotionEvent.ACTION_MOVE;
        	}
        } else if(this.action == MotionEvent.ACTION_POINTER_UP) {
        	if(pointer == e.getActionIndex()) {
        		this.action = MotionEvent.ACTION_UP;
        	} else {
        		this.action = MotionEvent.ACTION_MOVE;
        	}
        }
        
        this.pointerId = e.getPointerId(pointer);
        
        pointerCount = e.getPointerCount();
        // Span is measured only with exactly two pointers and stays -1 otherwise; fingers at
        // (100,200) and (400,600) give sqrt(300² + 400²) = 500.
        if(pointerCount == 2) {
        	float deltaX = e.getX(1) - e.getX(0);
        	float deltaY = e.getY(1) - e.getY(0);
        	
        	pointerSpan = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        	
        }
    }
}
