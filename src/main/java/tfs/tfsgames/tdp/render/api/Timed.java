/*
 * Receives the elapsed time as a long through tick on each update.
 */
package tfs.tfsgames.tdp.render.api;

public interface Timed 
{
	void tick(long delta);
}
