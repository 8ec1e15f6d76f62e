package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopCargoPanel extends ShopPanel {

	public ShopCargoPanel(Unit model) {
		super(model);
		init();
	}

}
