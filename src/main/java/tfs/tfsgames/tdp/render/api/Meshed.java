/*
 * Exposes vertex and color data as raw float arrays.
 */
package tfs.tfsgames.tdp.render.api;

public interface Meshed 
{
	float[] getVertices();
	
	float[] getColors();
}
