package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.Node;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopSensorPanel extends ShopPanel {

	public ShopSensorPanel(Unit model) {
		super(model);
		slotTwo =  Node.getInstance().sensorOne;
		slotThree =  Node.getInstance().sensorTwo;
		// Fills slots two and three, so buttons follow any slotOne button and come before exit.
		init();
	}

}
