/*
 * Loads one icon texture per registered level at construction, in LevelRegistry order, so index i
 * pairs with levels.get(i). preview starts on level 0 and setIndex points it at another level's
 * texture id. An index outside the level count throws.
 */
package tfs.tfsgames.tdp.game;

import java.util.List;

import tfs.tfsgames.tdp.assets.SavedMapInfo;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.game.paths.GamePaths;
import tfs.tfsgames.tdp.screen.Selection;

public class LevelPreviewRenderer {
	int[] textureIds;
	int index=0;
	public Selection preview = new Selection();

	public LevelPreviewRenderer(){

		List levels = LevelRegistry.getInstance().levels;
		int levelCount=levels.size();
		textureIds=new int[levelCount];
		for(int i=0; i<levelCount;i++){

			textureIds[i]=TextureLoader.loadTexture(GamePaths.iconFile(((SavedMapInfo)levels.get(i)).baseName));
		}
		preview.index=textureIds[index];
	}
	public void setIndex(int index) {
		preview.index=textureIds[index];
	}
}
