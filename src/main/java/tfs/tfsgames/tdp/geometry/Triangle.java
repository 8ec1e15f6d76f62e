/*
 * Tests whether a point lies within a triangle of Vector3 corners. initialize caches, per edge, a
 * unit in-plane direction perpendicular to that edge and the opposite corner's distance along it,
 * and contains checks the point against all three. The cache is built on the first contains call
 * and never rebuilt, so later vertex edits are not seen.
 */
package tfs.tfsgames.tdp.geometry;

import java.io.DataInputStream;
import java.io.IOException;

public class Triangle {
	public Vector3 vertexA = new Vector3();
	public Vector3 vertexB = new Vector3();
	public Vector3 vertexC = new Vector3();
	public Vector3 normal;
	Vector3 closestA;
	Vector3 closestB;
	Vector3 closestC;
	boolean initialized = false;
	float gapA = 0,gapB = 0,gapC = 0;

	public Triangle() {
	}
	public Triangle(int dummy) {
		reset();
	}
	
	public static Triangle create() {
		Triangle tri = new Triangle();
		tri.reset();
		return tri;
	}
	
	/**
	 * x is the plane normal, and z = x cross AB lies in the plane, perpendicular to AB and
	 * pointing toward c, so gap is c's positive distance from line AB. Corners
	 * (0,0,0),(1,0,0),(0,1,0) give z (0,1,0) and gap 1, while collinear corners give zero vectors
	 * and gap 0.
	 */
	public float computeClosest(Vector3 a,Vector3 b,Vector3 c,Vector3 closest) { 
		Vector3 lineAB = VectorMath.subtract(b,a);
		Vector3 x = VectorMath.subtract(c,a);
		x = VectorMath.normalized(VectorMath.cross(lineAB,x));
		Vector3 z = VectorMath.normalized(VectorMath.cross(x,lineAB));
		float gap = VectorMath.dot(z,VectorMath.subtract(c,a));
		closest.copyFrom(z);
		return gap;
	}
	public void initialize() {
		initialized = true;
		closestA = new Vector3();
		closestB = new Vector3();
		closestC = new Vector3();
		gapA = computeClosest(vertexA,vertexB,vertexC,closestA);
		gapB = computeClosest(vertexB,vertexC,vertexA,closestB);
		gapC = computeClosest(vertexC,vertexA,vertexB,closestC);
	}
	/**
	 * normal must already be set, by reset or computeNormal. A read error reaches the caller,
	 * leaving any values already read.
	 */
	public void readFrom(DataInputStream dis) throws IOException {
		vertexA.readFrom(dis);
		vertexB.readFrom(dis);
		vertexC.readFrom(dis);
		normal.readFrom(dis);
	}
	/*
	 * "closest" and "gap" are ways of optimizing to get a fast "contains" test
	 */
	public boolean contains(Vector3 target) {
		if(!initialized) initialize();
		boolean a = sameSide(vertexA,gapA,closestA,target);
		if(!a) return false;
		boolean b = sameSide(vertexB,gapB,closestB,target);
		if(!b) return false;
		boolean c = sameSide(vertexC,gapC,closestC,target);
		if(!c) return false;
		return true;
	}
	public boolean sameSide(Vector3 a,float gap,Vector3 closest,Vector3 p) { 
		float dc = VectorMath.dot(closest,VectorMath.subtract(p,a));
		// A point on an edge gives dc 0 and counts as inside; because closest has no normal
		// component, a point off the plane is judged by its projection onto it.
		boolean test = !(dc * gap<0);	// a,cc,c on same side of z ?
		return test;
	}
	public void reset() {
		vertexA.setAll(0);
		vertexB.set(1,0,0);
		vertexC.set(0,1,0);
		normal = new Vector3();
		normal.set(0,0,1);
	}
	public void computeNormal() {
		normal = new Vector3();
		normal.copyFrom(VectorMath.cross(VectorMath.subtract(vertexB,vertexA),VectorMath.subtract(vertexC,vertexA)));
		normal.normalize();
	}
}
