/*
 * A ShopPanel offering missileOne and missileTwo in slots one and two, assigned before init so
 * each non-null item gets a button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopMissilePanel extends ShopPanel {

	public ShopMissilePanel(Unit renderObject) {
		super(renderObject);
		slotOne = TowerRegistry.getInstance().missileOne;
		slotTwo = TowerRegistry.getInstance().missileTwo;
		init();
	}

}
