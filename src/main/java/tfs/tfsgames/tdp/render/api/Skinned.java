/*
 * A contract for applying a pose and reading bone data as floats.
 */
package tfs.tfsgames.tdp.render.api;

public interface Skinned 
{
	void applyPose();

	float[] getBones();
}
