/*
 * A ShopPanel with no items; init gives it only the exit button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopDefensePanel extends ShopPanel {

	public ShopDefensePanel(Unit model) {
		super(model);
		init();
	}

}
