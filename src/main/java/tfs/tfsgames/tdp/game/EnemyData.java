/*
 * Loads enemy unit entries once from the decoration buildings folder. The folder is listed a
 * single time, and UnitLoader fills erbEntries with label "erb" and egbEntries with "egb", each
 * then given priority 1000. preload stays false, and SpriteSetup spawns props from both entries.
 */
package tfs.tfsgames.tdp.game;

import java.util.ArrayList;

import tfs.tfsgames.tdp.assets.UnitLoader;
import tfs.tfsgames.tdp.game.data.ItemEntry;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.game.paths.GamePaths;

/**
 * Preloads enemy meshes
 *
 */
public class EnemyData {

	private static EnemyData instance = null;
	public ItemEntry erbEntries = new ItemEntry();
	public ItemEntry egbEntries = new ItemEntry();

	boolean preload=false;
	public EnemyData(){

	}
	public static EnemyData getInstance(){
		if(instance==null)instance = new EnemyData();
		return instance;
	}
	/**
	 * Loads enemies from data files
	 */
	boolean loaded=false;
	public void load(){
		if(!loaded){
			loaded=true;
			String folder = GamePaths.decoBuildingsPath;
			ArrayList files = AssetLoader.listFiles(folder);
			UnitLoader.loadUnits(erbEntries, "erb", preload, files, folder);
			erbEntries.setPriority(1000);
			UnitLoader.loadUnits(egbEntries, "egb", preload, files, folder);
			egbEntries.setPriority(1000);
		}
	}
}
