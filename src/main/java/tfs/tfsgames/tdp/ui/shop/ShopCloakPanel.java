package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.Node;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopCloakPanel extends ShopPanel {

	public ShopCloakPanel(Unit model) {
		super(model);
		slotOne = Node.getInstance().cloakItem;
		// Set before init so the cloak item gets a button.
		init();
	}

}
