/*
 * A ShopPanel with no slots filled, so only the exit button is added.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopRepairPanel extends ShopPanel {

	public ShopRepairPanel(Unit model) {
		super(model);
		init();
	}

}
