/*
 * Builds the three prebuilt stages as SavedMapInfo entries, in a fixed order that callers index by
 * position. Each gets a map base name, a leaderboard string resource id in count and the map
 * folder as label. Each then loads its stored info from the asset loader's activity items.
 */
package tfs.tfsgames.tdp.game;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.R;
import tfs.tfsgames.tdp.assets.SavedMapInfo;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.game.paths.GamePaths;

/**
 * Info for prebuilt levels
 * 
 *
 */
public class LevelRegistry {
	private static LevelRegistry instance = null;
	public List levels = new ArrayList();
	
	public SavedMapInfo stage1;
	public SavedMapInfo stage2;
	public SavedMapInfo stage3;

	public LevelRegistry() {
		
	}
	/**
	 * The first call both constructs and fills the registry; an object made through the public
	 * constructor alone has an empty levels list.
	 */
	public static LevelRegistry getInstance() {
		if(instance==null){ 
			instance = new LevelRegistry();
			instance.createLevels();
		}
		return instance;
	}

	public void createLevels() {
		stage1 = new SavedMapInfo();
		stage1.baseName="defenceMap16";
		stage1.count=R.string.leaderboard_tower_defense_classic_stage_1;
		levels.add(stage1);
		stage2 = new SavedMapInfo();
		stage2.baseName="defenceMap17";
		stage2.count=R.string.leaderboard_tower_defense_classic_stage_2;
		levels.add(stage2);
		stage3 = new SavedMapInfo();
		stage3.baseName="defenceMap18";
		stage3.count=R.string.leaderboard_tower_defense_classic_stage_3;
		levels.add(stage3);
		String folder = GamePaths.defenceMapPath;
		String mapFolder = GamePaths.mapPath;
		int levelCount=levels.size();
		for(int i=0; i<levelCount;i++){
			((SavedMapInfo)levels.get(i)).label=mapFolder;
		}
		loadLevelInfo();
	}
	public void loadLevelInfo() {
		List activityItems = AssetLoader.getActivityItems();
		for(int i=0; i<levels.size();i++){
			((SavedMapInfo)levels.get(i)).loadFrom(activityItems);
		}
	}

}
