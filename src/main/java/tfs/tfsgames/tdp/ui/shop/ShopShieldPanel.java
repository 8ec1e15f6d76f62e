/*
 * A ShopPanel with no items set, so init adds only the exit button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopShieldPanel extends ShopPanel {

	public ShopShieldPanel(Unit model) {
		super(model);
		init();
	}

}
