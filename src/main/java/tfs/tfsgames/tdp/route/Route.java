/*
 * Holds an ordered list of waypoints read from a stream as an int count, then one position per
 * waypoint.
 */
package tfs.tfsgames.tdp.route;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;

public class Route {
	public List segments;
	
	public Route(){
		segments = new ArrayList();
	}
	
	public Waypoint getLast(){
		return (Waypoint)segments.get(segments.size()-1);
	}
	
	/**
	 * Points read before a failure stay in segments, and the error is only printed. The stream is
	 * closed in every case, so callers must not read from it afterwards. Repeated calls append to
	 * the list.
	 */
	public void load(final DataInputStream in){
		try {
			final int segCount = in.readInt();
			
			for (int i = 0; i < segCount; i++){
				final Waypoint w = new Waypoint();
				w.position.readFrom(in);
				segments.add(w);
			}
		} catch(final Exception e) {
			System.out.println(e);
		} finally {
			try {
				in.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}

	public Waypoint getFirst(){
		return (Waypoint)segments.get(0);
	}
	
	public Vector3 getStartPath(){
		return VectorMath.subtract(
			((Waypoint)segments.get(1)).position,
			((Waypoint)segments.get(0)).position).normalize();
	}

	/**
	 * Points from the last waypoint back toward the one before it. Like getStartPath, it needs at
	 * least two waypoints.
	 */
	public Vector3 getEndPath(){
		return VectorMath.subtract(
			((Waypoint)segments.get(segments.size()-2)).position,
			((Waypoint)segments.get(segments.size()-1)).position).normalize();
	}
}
