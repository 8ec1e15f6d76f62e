/*
 * A ShopPanel without items, so its only button is the exit button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopEnginePanel extends ShopPanel {

	public ShopEnginePanel(Unit model) {
		super(model);
		init();
	}

}
