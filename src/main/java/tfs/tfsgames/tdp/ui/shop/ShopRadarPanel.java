/*
 * A ShopPanel selling the registry's radarItem in slot one, set before init runs.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopRadarPanel extends ShopPanel {

	public ShopRadarPanel(Unit renderObject) {
		super(renderObject);
		slotOne = TowerRegistry.getInstance().radarItem;
		init();
	}

}
