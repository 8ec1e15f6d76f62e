package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.r.f.BattleField;

public class Hud {
	/**
	 * Text shown on screen
	 *
	 */

	public StringBuilder nameText = new StringBuilder();
	public StringBuilder descriptionText = new StringBuilder();
	public StringBuilder waveText = new StringBuilder();
	public StringBuilder detailText = new StringBuilder();

	public Hud(){

	}

	/**
	 * Each buffer is cleared first, so repeated updates replace the text instead of accumulating
	 * it. waveText changes only through updateWave.
	 */
	public void updateFrom(BattleField scene){

		nameText.setLength(0);
		nameText.append(scene.info.title);
		descriptionText.setLength(0);
		descriptionText.append(scene.info.description);
		detailText.setLength(0);
		detailText.append(scene.summary.details);
	}
	public void updateWave(WaveManager w) {
		waveText.setLength(0);
		waveText.append(w.currentWave);
	}

}
