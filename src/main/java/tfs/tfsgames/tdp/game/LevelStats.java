package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.game.data.ItemEntry;
import tfs.tfsgames.tdp.geometry.Geometry;

public class LevelStats {


	public ItemEntry entry;
	int level;
	public int health=0;
	public int count=0;
	public int cost=0;
	public int interval=0;
	public LevelStats(){

	}
	public void setLevel(int z){
		level=z;
		entry = TankLibrary.getInstance().itemAt(z);
		health = Geometry.clampInt(z*20,100,2000);
		count =  Geometry.clampInt((int) (z*.5f),10,50);
		interval= health/count;
		// The int cast applies to sqrt(z)*0.6 before the multiply by health, so any z below 3 adds
		// nothing.
		cost=(int) (Math.sqrt(z)*.6f)*health+100;
		cost= (int) (cost*entry.data.costFactor);
	}

	int extra=0;
}
