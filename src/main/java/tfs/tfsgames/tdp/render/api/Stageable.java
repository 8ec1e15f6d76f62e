/*
 * A Modelled, rotatable, skinned object that can produce a duplicate of itself.
 */
package tfs.tfsgames.tdp.render.api;

public interface Stageable extends Modelled, Rotatable, Skinned
{
	public Stageable duplicate();
}
