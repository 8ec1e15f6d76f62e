/*
 * When advanced, refreshes the model, credits the player with the unit data's sellValue, clears
 * targets and queues the registry's exitUnit, spawned at the model's position with zero velocity.
 * ShopPanel.init adds one and labels it with that sellValue.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.game.UnitSpawner;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.entity.SceneEntity;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ExitButton extends SceneEntity {

	@Override
	public void advance() {
		super.advance();
		model.refresh();
		model.stats.playerStats.addGold(model.animator.getUnitData().sellValue);
		model.stats.clearTargets();
		Unit warpInEnemy = UnitSpawner.spawnUnit(TowerRegistry.getInstance().exitUnit,
				model.getBody().position, new Vector3(0, 0, 0));
		model.stats.queueNewUnit(warpInEnemy);
	}
}
