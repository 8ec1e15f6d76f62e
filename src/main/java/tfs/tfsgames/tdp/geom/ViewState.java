/*
 * Plain flag bag for a view, with an origin vector; only enabled starts true.
 */
package tfs.tfsgames.tdp.geom;

import tfs.tfsgames.tdp.geometry.Vector3;

public class ViewState
{
	public boolean active = false;
	public boolean dirty = false;
	public Vector3 origin = new Vector3();
	public boolean locked = false;
	public boolean enabled = true;
	public boolean hidden = false;
	public boolean searching = false;
}
