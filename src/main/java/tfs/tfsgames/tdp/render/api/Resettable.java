/*
 * A Modelled object that also offers a reset method.
 */
package tfs.tfsgames.tdp.render.api;

public interface Resettable extends Modelled 
{
	void reset();
}
