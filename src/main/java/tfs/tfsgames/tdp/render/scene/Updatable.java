/*
 * Timed callback that Group ticks and refreshes after each pose.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.render.api.Timed;

public interface Updatable extends Timed
{
	public void refresh();
}
