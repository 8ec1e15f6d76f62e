package tfs.tfsgames.tdp.game.shop;

import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.ui.shop.ShopPanel;

public class ShopSpawnerPanel extends ShopPanel {

	public ShopSpawnerPanel(Unit model) {
		super(model);
		init();
	}

}
