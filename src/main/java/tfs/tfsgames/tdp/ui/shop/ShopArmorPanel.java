/*
 * A ShopPanel with no item slots set, so init adds just the exit button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopArmorPanel extends ShopPanel {

	public ShopArmorPanel(Unit model) {
		super(model);
		init();
	}

}
