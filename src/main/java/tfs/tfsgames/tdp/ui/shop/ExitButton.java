package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.game.Node;
import tfs.tfsgames.tdp.game.UnitSpawner;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.entity.SceneEntity;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ExitButton extends SceneEntity {

	@Override
	public void advance() {
		super.advance();
		model.refresh();
		// Adds the unit's cost to funds, the amount shown on the button, then spawns the exit unit
		// at the same position.
		model.stats.funds.add(model.animator.getCost().cost);
		model.stats.clearTargets();
		Unit warpInEnemy = UnitSpawner.spawnUnit(Node.getInstance().exitUnit,
				model.getBody().model, new Vector3(0, 0, 0));
		model.stats.addNewUnit(warpInEnemy);
	}
}
