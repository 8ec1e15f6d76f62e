/*
 * Integer rotation accessors; setRotation takes a value named degrees.
 */
package tfs.tfsgames.tdp.render.api;

public interface Rotatable 
{
	void setRotation(int degrees);
	
	int getRotation();
}
