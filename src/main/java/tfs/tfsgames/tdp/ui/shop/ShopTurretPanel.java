/*
 * A ShopPanel selling the registry's turretItem in slot one, set before init.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopTurretPanel extends ShopPanel {

	public ShopTurretPanel(Unit model) {
		super(model);
		slotOne = TowerRegistry.getInstance().turretItem;
		init();
	}

}
