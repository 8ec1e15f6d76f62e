/*
 * A Skinned object that can also return its Model.
 */
package tfs.tfsgames.tdp.render.api;

import tfs.tfsgames.tdp.mesh.Model;

public interface Modelled extends Skinned 
{
	Model getModel();
}
