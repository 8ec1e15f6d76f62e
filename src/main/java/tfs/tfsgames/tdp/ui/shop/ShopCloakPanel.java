/*
 * A ShopPanel whose single slot holds the registry's cloakItem, set before init builds the
 * buttons.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopCloakPanel extends ShopPanel {

	public ShopCloakPanel(Unit model) {
		super(model);
		slotOne = TowerRegistry.getInstance().cloakItem;
		init();
	}

}
