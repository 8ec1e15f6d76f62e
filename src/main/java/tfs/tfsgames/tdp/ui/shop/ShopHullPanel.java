/*
 * A ShopPanel that sets no slots, so init adds only the exit button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopHullPanel extends ShopPanel {

	public ShopHullPanel(Unit model) {
		super(model);
		init();
	}

}
