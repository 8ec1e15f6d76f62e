/*
 * A ShopPanel offering sensorOne and sensorTwo in slots two and three; slot one stays null, so
 * their buttons come first.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ShopSensorPanel extends ShopPanel {

	public ShopSensorPanel(Unit model) {
		super(model);
		slotTwo =  TowerRegistry.getInstance().sensorOne;
		slotThree =  TowerRegistry.getInstance().sensorTwo;
		init();
	}

}
