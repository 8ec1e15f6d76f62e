/*
 * Turns successive pointer positions into camera changes: each move after the first adds the
 * vertical drag to the camera's up vector and calls rotateAround on the z axis with the horizontal
 * drag.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.input.PointerEvent;

public class DragRotator {
    public Camera orientation;
    PointerEvent lastTouch = null;

    public DragRotator(Camera orientation) {
        this.orientation = orientation;
    }

    public void clearLastTouch() {
        this.lastTouch = null;
    }

    public void onTouch(PointerEvent touch) {
        // The first touch after clearLastTouch only records its position.
        if (this.lastTouch != null) {
            float deltaX = touch.getX() - this.lastTouch.getX();
            float deltaY = touch.getY() - this.lastTouch.getY();
            // This is the camera's own up vector, so the change applies to the camera
            // directly.
            Vector3 up = this.orientation.upDirection;
            up.z += deltaY * 0.2f;
            // A 10 pixel drag to the right passes an angle argument of 2.
            this.orientation.rotateAround(new Vector3(0.0f, 0.0f, 1.0f), 0.2f * deltaX);
        }
        this.lastTouch = touch;
    }
}
