/*
 * A ShopPanel selling satelliteItem in slot one, set before init, without SatellitePanel's turret
 * spawning.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopSatellitePanel extends ShopPanel {

	public ShopSatellitePanel(Unit model) {
		super(model);
		slotOne = TowerRegistry.getInstance().satelliteItem;
		init();
	}

	
}
