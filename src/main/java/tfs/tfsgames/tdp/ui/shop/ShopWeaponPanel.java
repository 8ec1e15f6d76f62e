/*
 * A ShopPanel offering weaponOne and weaponTwo in slots one and two, assigned before init so each
 * non-null item gets a button.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopWeaponPanel extends ShopPanel {

	public ShopWeaponPanel(Unit renderObject) {
		super(renderObject);
		slotOne = TowerRegistry.getInstance().weaponOne;
		slotTwo = TowerRegistry.getInstance().weaponTwo;
		init();
		
	}

}
