/*
 * A single-method contract that returns a target point as a Vector3.
 */
package tfs.tfsgames.tdp.render.api;

import tfs.tfsgames.tdp.geometry.Vector3;

public interface Targetable 
{
	Vector3 getTarget();
}
