package tfs.tfsgames.tdp.game;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.game.data.ItemEntry;

/**
 * Item entries for the tank types
 * 
 *
 */
public class TankLibrary {
	private static TankLibrary instance = null;
	public List items = new ArrayList();
	
	public ItemEntry guidedTank = new ItemEntry();
	public ItemEntry lightTank = new ItemEntry();
	public ItemEntry mlrsTank = new ItemEntry();
	public ItemEntry sepTank = new ItemEntry();
	public ItemEntry siegeTank = new ItemEntry();
	public TankLibrary() {
		instance = this;
	}
	public static TankLibrary getInstance() {
		if(instance==null) instance = new TankLibrary(); 	
		return instance;
	}

	/**
	 * Wraps index by the item count: index 7 with five items gives 2. A negative index or an empty list
	 * throws.
	 */
	public ItemEntry itemAt(int index) {
		index=index%items.size();
		return (ItemEntry)items.get(index);
	}
	/**
	 * Index order follows insertion order (sep, light, guided, mlrs, siege), not priority. Runs
	 * once, so a second game adds no entry twice.
	 */
	public void init(){
		if (loaded) {
			return;
		}
		loaded = true;
		
		sepTank.setPriority(22);
		sepTank.setSource(TankModels.getInstance().sepTank);
		sepTank.data.setSepTankStats();
		items.add(sepTank);

		lightTank.setPriority(20);
		lightTank.setSource(TankModels.getInstance().lightTank);
		lightTank.data.setLightTankStats();
		items.add(lightTank);
		
		guidedTank.setPriority(19);
		guidedTank.setSource(TankModels.getInstance().guidedTank);
		guidedTank.data.setGuidedTankStats();
		items.add(guidedTank);
		
		mlrsTank.setPriority(21);
		mlrsTank.setSource(TankModels.getInstance().mlrsTank);
		mlrsTank.data.setMlrsTankStats();
		items.add(mlrsTank);

		siegeTank.setPriority(23);
		siegeTank.setSource(TankModels.getInstance().siegeTank);
		siegeTank.data.setSiegeTankStats();
		items.add(siegeTank);

	}
	// Set by the first init, so a second game adds no entry twice.
	boolean loaded = false;

}
