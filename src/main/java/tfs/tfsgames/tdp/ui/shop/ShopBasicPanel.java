/*
 * A ShopPanel with every slot left null, so only the exit button appears.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopBasicPanel extends ShopPanel {

	public ShopBasicPanel(Unit model) {
		super(model);
		init();
	}

}
