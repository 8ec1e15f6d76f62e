/*
 * A ShopPanel selling the registry's mineItem in slot one, set before init adds the buttons.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopMinePanel extends ShopPanel {

	public ShopMinePanel(Unit renderObject) {
		super(renderObject);
		slotOne = TowerRegistry.getInstance().mineItem;
		init();
	}

}
