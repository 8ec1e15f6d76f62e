/*
 * Holds an RGBA color as four floats; getComponents returns the array itself, so writing through
 * it changes the color.
 */
package tfs.tfsgames.tdp.content;

public class Color4 
{
	float[] components={1,1,1,1};
	public Color4(float r,float g,float b,float a)
	{
		components[0]=r;components[1]=g;components[2]=b;components[3]=a;
	}	
	public float[] getComponents()
	{
		return components;
	}
}
