/*
 * A ShopPanel whose first slot is filled from the shared TowerRegistry before init runs.
 */
package tfs.tfsgames.tdp.game.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.ui.shop.ShopPanel;

public class ShopSpawnerPanel extends ShopPanel {

	public ShopSpawnerPanel(Unit model) {
		super(model);
		// The gatling tower's upgrade: the Railgun.
		slotOne = TowerRegistry.getInstance().recoilTower1;
		// init is called only after slotOne is assigned, so it runs with the slot already filled.
		init();
	}

}
