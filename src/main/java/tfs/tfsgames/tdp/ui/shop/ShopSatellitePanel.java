package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.Node;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopSatellitePanel extends ShopPanel {

	public ShopSatellitePanel(Unit model) {
		super(model);
		slotOne = Node.getInstance().satelliteItem;
		// Set before init so the satellite item gets a button.
		init();
	}

	
}
