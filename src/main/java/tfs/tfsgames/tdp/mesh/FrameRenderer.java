/*
 * Turns a press and its release on a screen area into transforms queued on a TransformList. A
 * press stores its point, and finishDrag compares that point with the end point. A move under 30
 * units unprojects the end point into a world-space segment and queues createTransform(500) with
 * that line. A longer move queues createTransform(501) with the matrix and both points mapped
 * through computeAnchor. pivot and offset define the area the anchors are measured in, and
 * deferRelease lets the press itself end the drag.
 */
package tfs.tfsgames.tdp.mesh;

import java.util.List;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Segment;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.selection.Selection;

public class FrameRenderer extends Node{

	/**
	 * Origin of the screen area; computeAnchor subtracts it before scaling.
	 */
	public Vector3 pivot = new Vector3();
	/**
	 * Used as the divisor in computeAnchor, so it acts as the area's size rather than its far
	 * corner.
	 */
	public Vector3 offset = new Vector3();
	/**
	 * Where the current press began; finishDrag measures the drag from it.
	 */
	public Vector3 lastPoint = new Vector3();
	boolean pressed = false;
	public boolean deferRelease = false;
	/**
	 * Model-projection matrix; computeRay inverts it, and a long drag passes it to setParts.
	 */
	public float[] matrix;
	List pickables;
	TransformList dispatcher;
	GameWorld view;
	Selection world;

	public FrameRenderer(List pickables, GameWorld view, Selection world, TransformList dispatcher, float[] modelProjection){
		this.matrix = modelProjection;
		this.pickables = pickables;
		this.dispatcher = dispatcher;
		this.view = view;
		this.world = world;
	}

	// maps a point relative to pivot and offset into the -1..1 range
	public static Vector3 computeAnchor(Vector3 anchor, Vector3 pivot, Vector3 offset){

		Vector3 half = VectorMath.subtract(offset, pivot);
		half.scale(0.5f);
		VectorMath.subtract(anchor, pivot).subtractVector(half);
		half.divide(VectorMath.subtract(offset, pivot));

		// Per component, with pivot 50 and offset 200: anchor 150 gives (150-50)/200*2-1 = 0,
		// anchor 50 gives -1 and anchor 250 gives 1.
		return VectorMath.subtract(anchor, pivot).divide(offset).multiply(new Vector3(2f)).addVector(new Vector3(-1f));
	}
	
	@Override
	public void draw(){
	}

	@Override
	public void onTouchStart(Vector3 point){
		super.onTouchStart(point);
		lastPoint.copyFrom(point);
		pressed = true;
		// With deferRelease the drag ends on the press point itself, so the distance is 0 and a
		// ray is always queued; onRelease then skips finishDrag.
		if (deferRelease) finishDrag(point);
	}

	@Override
	public void onRelease(Vector3 point){
		super.onRelease(point);
		if (!deferRelease) finishDrag(point);
	}

	public void finishDrag(Vector3 lastPoint){
		if (pressed){
			// a short movement counts as a tap and picks along a ray
			if (Geometry.distance(this.lastPoint, lastPoint) < 30f){
				Segment r = computeRay(lastPoint);
				dispatcher.createTransform(500).setLine(r.start, r.end);
			}else{
				Vector3 initial = computeAnchor(this.lastPoint, pivot, offset);
				Vector3 current = computeAnchor(lastPoint, pivot, offset);
				// Only the end anchor is forced to z = 1; the start keeps the z that computeAnchor
				// produced.
				current.z = 1f;
				dispatcher.createTransform(501).setParts(matrix, initial, current);
			}
		}
		// Cleared even when no press was recorded, so a second call without a new press queues
		// nothing.
		pressed = false;
	}

	public Segment computeRay(Vector3 lastPoint){
		Vector3 clickPoint = computeAnchor(lastPoint, pivot, offset);
		Vector3 depth = new Vector3(clickPoint);
		// Same screen x and y at near depth -1 and far depth 1; depth was copied before z changed,
		// so it keeps x and y.
		clickPoint.z = -1f;
		depth.z = 1f;

		float[] ray = Matrices.inverse(matrix);
		float[] nearCoords = Matrices.transformVector(ray,clickPoint.toHomogeneous());

		float[] farCoords = Matrices.transformVector(ray,depth.toHomogeneous());

		// Perspective divide; index 3 is divided last because it is the divisor, and dividing it
		// first would set it to 1 and leave x, y and z unscaled.
		farCoords[0] /= farCoords[3];
		farCoords[1] /= farCoords[3];
		farCoords[2] /= farCoords[3];
		farCoords[3] /= farCoords[3];
		
		nearCoords[0] /= nearCoords[3];
		nearCoords[1] /= nearCoords[3];
		nearCoords[2] /= nearCoords[3];
		nearCoords[3] /= nearCoords[3];

		Vector3 worldPoint = new Vector3(nearCoords);
		Vector3 elseWorldPoint = new Vector3(farCoords);

		Segment s = new Segment();
		s.start.copyFrom(worldPoint);
		s.end.copyFrom(elseWorldPoint);
		return s;
	}
}
