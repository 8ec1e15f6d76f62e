package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.game.data.ItemEntry;
import tfs.tfsgames.tdp.geometry.Geometry;

public class LevelStats {


	public ItemEntry entry;
	int level;
	public int health=0;
	public int count=0;
	public int reward=0;
	public int bounty=0;
	public LevelStats(){

	}
	public void setLevel(int wave){
		level=wave;
		entry = TankLibrary.getInstance().itemAt(wave);
		health = Geometry.clampInt(wave*20,100,2000);
		count =  Geometry.clampInt((int) (wave*.5f),10,50);
		bounty= health/count;
		// The int cast applies to sqrt(wave)*0.6 before the multiply by health, so any wave below 3 adds
		// nothing.
		reward=(int) (Math.sqrt(wave)*.6f)*health+100;
		reward= (int) (reward*entry.data.costFactor);
	}

	int extra=0;
}
