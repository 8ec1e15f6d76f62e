/*
 * Float helpers on Vector3 that return a new vector or a scalar and leave their inputs unchanged,
 * except lerpInto, which moves dest in place.
 */
package tfs.tfsgames.tdp.geometry;

public class VectorMath {
	public static float length(Vector3 v) {
		return (float)(Math.sqrt(v.x*v.x+v.y*v.y+v.z*v.z));
	}
	public static float dot(Vector3 lhv,Vector3 rhv) {
		return (lhv.x * rhv.x) + (lhv.y * rhv.y) + (lhv.z * rhv.z);
	}
	public static float dotProduct(Vector3 lhv,Vector3 rhv) {
		return dot(lhv,rhv);
	}
	public static Vector3 normalized(Vector3 a) {
		float len = length(a);
		Vector3 r = new Vector3(0,0,0);
		// A zero-length input returns (0,0,0) instead of NaN.
		if(len!=0) r.copyFrom(scaled(1.0f/len,a));
		return r;
	}
	/**
	 * This overload normalizes first, so it sets the length rather than multiplying: (3,4,0) with
	 * 2 gives (1.2,1.6,0), while scaled(2,(3,4,0)) gives (6,8,0).
	 */
	public static Vector3 scaled(Vector3 a,float scale) {
		return scaled(scale,normalized(a));
	}
	public static Vector3 scaled(float fd,Vector3 a) {
		Vector3 r = new Vector3();
		r.x = fd * a.x;
		r.y = fd * a.y;
		r.z = fd * a.z;
		return r;
	}
	/**
	 * Skips the square root, which is enough for comparing lengths.
	 */
	public static float lengthSquared(Vector3 v) {
		return (v.x * v.x) + (v.y * v.y) + (v.z * v.z);
	}
	/*  a × b  
        i=   (a.y * b.z)   - (a.z * b.y)  
        j= -((a.x * b.z)   - (a.z * b.x))  
        k=   (a.x * b.y) - (a.y * b.x)
    */
	public static Vector3 cross(Vector3 lhs,Vector3 rhs) {
		Vector3 r = new Vector3();
		r.x =   (lhs.y * rhs.z) - (lhs.z * rhs.y);
		r.y = -((lhs.x * rhs.z) - (lhs.z * rhs.x));
		r.z =   (lhs.x * rhs.y) - (lhs.y * rhs.x);
		return r;
	}
	public static Vector3 subtract(Vector3 from,Vector3 subtracting) {
		Vector3 r = new Vector3();
		r.x = from.x - subtracting.x;
		r.y = from.y - subtracting.y;
		r.z = from.z - subtracting.z;
		return r;
	}
	public static Vector3 add(Vector3 from,Vector3 added) {
		Vector3 r = new Vector3();
		r.x = from.x + added.x;
		r.y = from.y + added.y;
		r.z = from.z + added.z;
		return r;
	}
	/**
	 * Moves dest exactly distance units toward movingTo, which can overshoot. Equal points leave
	 * dest unmoved.
	 */
	public static void lerpInto(Vector3 dest,Vector3 movingTo,float distance) {
		// dest (0,0,0), movingTo (3,4,0) and distance 2 give (1.2,1.6,0), and a distance of 10
		// gives (6,8,0), past the target.
		Vector3 vect = subtract(movingTo,dest);
		vect = normalized(vect);
		vect = VectorMath.scaled(distance,vect);
		dest.addVector(vect);
	}
}
