/*
 * Holds a Camera and a pointer event that starts out null.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.input.PointerEvent;

public class StateHolder{
	public Camera state;
	PointerEvent pendingEvent = null;
}
