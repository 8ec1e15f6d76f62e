/*
 * Shows the stored shape while pressed and goes back to the original mesh on release, but only
 * when a shape was set.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Vector3;

public class TouchSprite extends Sprite{

	public TouchSprite(){
	}

	@Override
	public void onTouchStart(Vector3 point){
		super.onTouchStart(point);
		if (shape != null) drawShape();
	}

	@Override
	public void onRelease(Vector3 point){
		super.onRelease(point);
		if (shape != null) drawFilled();
	}
}
