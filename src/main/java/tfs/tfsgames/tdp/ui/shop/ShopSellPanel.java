/*
 * A ShopPanel whose one slot holds the registry's sellItem, set before init.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopSellPanel extends ShopPanel {

	public ShopSellPanel(Unit model) {
		super(model);
		slotOne = TowerRegistry.getInstance().sellItem;
		init();

	}

}
