/*
 * Shared RGBA constants; their component arrays can still be changed through getComponents.
 */
package tfs.tfsgames.tdp.content;

public class Colors 
{
	public static final Color4 red = new Color4(1,0,0,1);
	public static final Color4 green = new Color4(0,1,0,1);
	public static final Color4 teal = new Color4(0,.5f,.5f,1);
}
