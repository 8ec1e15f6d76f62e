/*
 * A mutable value holder reused in several roles. set overwrites x, y, z, w and time together and
 * returns the same object, so a scratch Quad can be refilled and chained; index is set by neither
 * constructor nor set and stays 0 until assigned.
 */
package tfs.tfsgames.tdp.geometry;

/**
 * Four floats and a time. A ray hit keeps its point in x, y, z and how far along the segment it
 * lies in time (1 marks a miss); a rectangle keeps x, y, width, height; a move keeps its velocity
 * and its duration in w.
 */
public class Quad {
	public float x = 0;
	public float y = 0;
	public float z = 0;
	public float w = 0;
	public float time = 0;
	public int index = 0;

	public Quad() { }

	public Quad(float x, float y, float z, float w, float time) {
		set(x, y, z, w, time);
	}

	public Quad set(float x, float y, float z, float w, float time) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
		this.time = time;
		return this;
	}

	/**
	 * The fraction of the ray's segment before the hit, so the smallest is the nearest.
	 */
	public float getDistance() {
		return time;
	}
}
