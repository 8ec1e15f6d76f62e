/*
 * A ShopPanel selling satelliteItem that also watches model.queue for its own entity id. On each
 * tick that finds a queued transform with that id, it spawns one satelliteUnit 13 above the
 * model's target, parents it to the model and queues it.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.game.UnitSpawner;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.render.scene.Unit;

public class SatellitePanel extends ShopPanel {
	/**
	 * Stays -1 until the constructor stores the id from addEntity.
	 */
	int satelliteId = -1;

	public SatellitePanel(Unit model) {
		super(model);
		slotOne = TowerRegistry.getInstance().satelliteItem;
		init();
		// This entity id is also the transform id that tick matches in model.queue.
		satelliteId = addEntity("satelite");
		model.queue.createTransform(satelliteId);
	}

	@Override
	public void tick(long elapsed) {
		super.tick(elapsed);
		// Each matching item spawns its own turret, so two matches in one tick give two turrets.
		for (int i = 0; i < model.queue.items.size(); i++) {
			if (((Transform) model.queue.items.get(i)).id == satelliteId) {
				Unit turret = UnitSpawner.spawnUnit(
						TowerRegistry.getInstance().satelliteUnit, model.getTarget()
								.copy().add(0, 0, 13), new Vector3());
				turret.parent = (model);
				model.stats.queueNewUnit(turret);
			}
		}
	}

}
