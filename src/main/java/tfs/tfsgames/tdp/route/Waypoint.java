/*
 * One route point; each new Waypoint gets its own Vector3 position.
 */
package tfs.tfsgames.tdp.route;

import tfs.tfsgames.tdp.geometry.Vector3;

public class Waypoint {
	public Vector3 position;
	
	public Waypoint(){
		 position = new Vector3();
	}
}
