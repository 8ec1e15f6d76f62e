package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.assets.SavedMapInfo;

/**
 * Holds the info text of a saved map
 *
 */
public class LevelInfoPanel {


	public StringBuilder text = new StringBuilder();
	public LevelInfoPanel(){

	}
	public void setInfo(SavedMapInfo info){
		// Replaces the previous text instead of appending to it.
		text.setLength(0);
		text.append(info.infoStore.infoText);
	}


}
