/*
 * Turns a drag into position transforms on output: movement is ignored until it leaves the anchor
 * by more than designWidth times dragThreshold, after which each move emits a type-21 transform
 * holding the negated step projected onto xDirection and yDirection, and release emits type 24 and
 * deactivates.
 */
package tfs.tfsgames.tdp.input;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.settings.SoundOption;
import tfs.tfsgames.tdp.support.Layout;

public class ShadowRenderer extends Node {
	TransformList output;
	float dragThreshold = 20.0f;
	
	public ShadowRenderer(TransformList output) {
		this.output = output;
		this.setPaused();
		// Replaces the default of 20. With a sensitivity of 20 this gives 0.05, which is 5% of
		// designWidth.
		this.dragThreshold = SoundOption.getInstance().sensitivity / 20f * 0.05f;
	}
	
	Vector3 anchor = new Vector3();
	boolean active = false;
	float pressTime = -1.0f;
	
	public Vector3 xDirection;
	public Vector3 yDirection;

	@Override
	public void draw() {
	}

	@Override
	public void onTouchStart(Vector3 p) {
		anchor.copyFrom(p);
	}

	@Override
	public void onTouchMove(Vector3 p, PointerEvent e) {
		if(!active) {
			// While inactive the anchor stays at the touch-down point, so the threshold is
			// measured from there; crossing it only re-anchors and activates.
			if(Geometry.distance(p, anchor) > Layout.designWidth * dragThreshold) {
				anchor.copyFrom(p);
				active = true;
			}
		} else {
			Vector3 delta = VectorMath.subtract(p, anchor);
			delta.z = 0.0f;
			// A step of 150 or more emits nothing but still moves the anchor; a step of (10,-5)
			// gives -10*xDirection + 5*yDirection, and both directions must be set before this
			// runs.
			if(delta.length() < 150.0f) {
				Vector3 o = xDirection.copy().scale(delta.x);
				o.addVector(yDirection.copy().scale(delta.y));
				o.scale(-1.0f);
				
				output.createTransform(21).setPosition(o);
			}
			
			anchor.copyFrom(p);
		}
	}

	@Override
	public void onRelease(Vector3 p) {
		output.createTransform(24);
		active = false;
	}
}
