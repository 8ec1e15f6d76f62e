/*
 * A ShopPanel offering droneOne and droneTwo in slots one and two, assigned before init so each
 * non-null item gets a button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopDroneBayPanel extends ShopPanel {

	public ShopDroneBayPanel(Unit renderObject) {
		super(renderObject);
		slotOne = TowerRegistry.getInstance().droneOne;
		slotTwo = TowerRegistry.getInstance().droneTwo;
		init();
	}

}
