package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.Node;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopMissilePanel extends ShopPanel {

	public ShopMissilePanel(Unit renderObject) {
		super(renderObject);
		slotOne = Node.getInstance().missileOne;
		slotTwo = Node.getInstance().missileTwo;
		// Both missile slots are set before init; a null one gets no button.
		init();
	}

}
