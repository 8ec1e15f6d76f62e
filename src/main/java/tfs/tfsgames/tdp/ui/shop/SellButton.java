/*
 * A shop button whose advance charges the player for its item through trySpend. Only when that
 * succeeds does it spawn the item as a unit at the model's position, queue it and refresh the
 * model.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.UnitSpawner;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.entity.SceneEntity;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class SellButton extends SceneEntity {
	public ItemEntry item;

	public void sellItem(ItemEntry upgrade) {
		// A null item does nothing.
		if (upgrade != null) {
			if (model.stats.playerStats.trySpend(upgrade)) {
				Unit sell = UnitSpawner.spawnUnit(upgrade,
						model.getBody().position, new Vector3(0, 0, 0));
				model.stats.queueNewUnit(sell);
				model.refresh();
			}
		}
	}

	@Override
	public void advance() {
		sellItem(item);
		// Targets are cleared on every advance, even when nothing was bought.
		model.stats.clearTargets();
	}

}
