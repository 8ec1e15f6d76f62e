/*
 * Holds the sky texture id, which is loaded from the fisheye directory when getInstance first
 * creates the instance.
 */
package tfs.tfsgames.tdp.content;

import tfs.tfsgames.tdp.core.TextureLoader;

public class SkyBox 
{
	private static SkyBox instance=null;
	/**
	 * Assigns instance itself but loads nothing, so skyTexture stays -1 until loadSky is called.
	 */
	public SkyBox()
	{
		instance=this;
	}
	
	public static SkyBox getInstance()
	{
		if(instance==null) 
		{
			instance=new SkyBox();
			instance.loadSky();
		}
		return instance;
	}
    public int skyTexture=-1;
	public void loadSky()
	{
		skyTexture=TextureLoader.loadTexture(Paths.fisheyeDir+"sky.png");
	}
}
