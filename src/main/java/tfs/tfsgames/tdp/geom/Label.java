/*
 * Mutable text cell with an attached float array and state.
 */
package tfs.tfsgames.tdp.geom;

public class Label
{
	public StringBuilder text;
	public float[] matrix;
	public int state;

	public Label()
	{
		text = new StringBuilder();
		state = -1;
	}
}
