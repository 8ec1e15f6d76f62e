/*
 * A ShopPanel with all slots null, leaving just the exit button after init.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopHangarPanel extends ShopPanel {

	public ShopHangarPanel(Unit model) {
		super(model);
		init();
	}

}
