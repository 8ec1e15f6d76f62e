/*
 * Builds the asset folder prefixes and the per-level save file names that the level select and
 * play screens share. The folder constants are fixed strings passed through StringHelper.copyOf.
 * Each per-level name appends a fixed suffix to a level's base name, and each matching *File
 * method passes that name through StringHelper.duplicate. For example, iconFile("forest") gives
 * mapIconPath followed by "forest_icon.png".
 */
package tfs.tfsgames.tdp.game.paths;

import tfs.tfsgames.tdp.core.StringHelper;

public class GamePaths {
	public static final String defenceMapPath
	=StringHelper.copyOf("arr_rs_defenceGame/defence_map/");
	public static final String mapPath
	=StringHelper.copyOf("arr_rs_defenceGame/map/");
	public static final String defenceBuildingsPath
	=StringHelper.copyOf("arr_rs_defenceGame/defence_buildings/");
	public static final String defenceTowersPath
	=StringHelper.copyOf("arr_rs_defenceGame/defenceTowers/");
	public static final String decoBuildingsPath
	=StringHelper.copyOf("arr_rs_defenceGame/deco_buildings/");
	public static final String defenceUnitsPath
	=StringHelper.copyOf("arr_rs_defenceGame/defence_units/");
	public static final String mapIconPath
	=StringHelper.copyOf("arr_rs_defenceGame/mapIcon/");
	public static final String defenceIconPath
	=StringHelper.copyOf("arr_rs_defenceGame/defence_icon/");
	public static String iconFile(String level) {
		return mapIconPath+level+"_icon.png";
	}
	/**
	 * The *Name form is what LevelSelectScreen searches for to decide whether a save exists. The
	 * *File form is what PlayScreen opens for writing and reading.
	 */
	public static String savedGameDataFile(String levelName) {
		return StringHelper.duplicate(savedGameDataName(levelName));
	}
	public static String savedGameDataName(String levelName) {
		// There is no separator, so a base name of "level1" gives "level1savedGameData".
		return levelName+"savedGameData";
	}
	public static String savedGameRecordFile(String levelName) {
		return StringHelper.duplicate(savedGameRecordName(levelName));
	}
	public static String savedGameRecordName(String levelName) {
		return levelName+"savedGameRecord";
	}
	public static String saveWaveFile(String levelName) {
		return StringHelper.duplicate(saveWaveName(levelName));
	}
	public static String saveWaveName(String levelName) {
		return levelName+"saveWave";
	}
}
