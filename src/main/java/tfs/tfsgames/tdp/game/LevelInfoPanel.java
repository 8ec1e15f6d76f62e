package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.assets.SavedMapInfo;

/**
 * Holds the info text of a saved map
 *
 */
public class LevelInfoPanel {


	public StringBuilder bestRecord = new StringBuilder();
	public LevelInfoPanel(){

	}
	public void setLevel(SavedMapInfo info){
		// Replaces the previous text instead of appending to it.
		bestRecord.setLength(0);
		bestRecord.append(info.infoStore.rank);
	}


}
