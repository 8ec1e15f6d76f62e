/*
 * Holds the shared default tower type and initAll, which loads the sky, creates the font,
 * texture-id and cursor singletons, and then loads the cached textures.
 */
package tfs.tfsgames.tdp.content;

import tfs.tfsgames.tdp.assets.CursorModels;
import tfs.tfsgames.tdp.assets.FontCache;
import tfs.tfsgames.tdp.assets.TextureCache;
import tfs.tfsgames.tdp.assets.TextureIds;
import tfs.tfsgames.tdp.unitdata.TowerType;

public class Globals 
{
	public static final TowerType defaultTowerType=new TowerType();	
	
	public static void initAll()
	{
		//load the sky
		SkyBox skyBox=SkyBox.getInstance();
		// getInstance already loads the sky when it first creates the instance, so this call loads
		// it again and overwrites skyTexture.
		skyBox.loadSky();
		
		FontCache.getInstance();
		TextureIds.getInstance();
		CursorModels.getInstance();
		TextureCache.getInstance().loadTextures();
	}
	
}
