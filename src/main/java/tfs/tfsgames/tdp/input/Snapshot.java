package tfs.tfsgames.tdp.input;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.support.Layout;

/**
 * Turns a drag into transforms on output. Small movement emits type 24. Larger movement emits type
 * 21, carrying the drag projected onto the x and y directions.
 */
public class Snapshot extends Node {
	public Vector3 anchor;
	public Vector3 xDirection;
	public Vector3 yDirection;
	
	TransformList output;

	@Override
	public void draw() {
	}

	@Override
	public void onTouchStart(Vector3 p) {
		anchor.copyFrom(p);
	}

	@Override
	public void onTouchMove(Vector3 p, PointerEvent e) {
		// Dead zone of 3% of designWidth. For a width of 800 that is a radius of 24. The anchor
		// stays fixed, so the distance is always measured from the press point.
		if(Geometry.distance(p, anchor) < Layout.designWidth * 0.03f) {
			output.createTransform(24);
		} else {
			Vector3 delta = VectorMath.subtract(p, anchor);
			// Depth is dropped so only on-screen movement counts.
			delta.z = 0.0f;
			Vector3 o = xDirection.copy().scale(delta.x);
			o.addVector(yDirection.copy().scale(delta.y));
			
			output.createTransform(21).setPosition(o);
		}
		
	}

	@Override
	public void onRelease(Vector3 p) {
		output.createTransform(24);		
	}
}
