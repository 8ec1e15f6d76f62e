/*
 * A named, ticking frame with an index, stepping and texture coordinates.
 */
package tfs.tfsgames.tdp.render.api;

public interface Frame extends Named, Timed
{
	
	public void setFrame(int frame);

	public int getFrame();

	public void advance();

	public float[] getTexCoords();
}
