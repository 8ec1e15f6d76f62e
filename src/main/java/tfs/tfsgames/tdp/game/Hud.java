package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.r.f.BattleField;

public class Hud {
	/**
	 * Text shown on screen
	 *
	 */

	public StringBuilder money = new StringBuilder();
	public StringBuilder life = new StringBuilder();
	public StringBuilder waveNumber = new StringBuilder();

	public Hud(){

	}

	/**
	 * Each buffer is cleared first, so repeated updates replace the text instead of accumulating
	 * it. waveNumber changes only through setBoard.
	 */
	public void update(BattleField scene){

		money.setLength(0);
		money.append(scene.playerStats.gold);
		life.setLength(0);
		life.append(scene.playerStats.lives);
	}
	public void setBoard(WaveManager w) {
		waveNumber.setLength(0);
		waveNumber.append(w.wave);
	}

}
