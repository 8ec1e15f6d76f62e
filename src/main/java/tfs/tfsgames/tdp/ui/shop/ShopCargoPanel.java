package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopCargoPanel extends ShopPanel {

	public ShopCargoPanel(Unit model) {
		super(model);
		// The towers a construction site can build, set before init so each gets a button.
		slotOne = TowerRegistry.getInstance().turretItem;
		slotTwo = TowerRegistry.getInstance().upgradeOne;
		slotThree = TowerRegistry.getInstance().upgradeTwo;
		slotFour = TowerRegistry.getInstance().upgradeThree;
		slotFive = TowerRegistry.getInstance().basicMissileTower1;
		slotSix = TowerRegistry.getInstance().dualGunTower1;
		init();
	}

}
