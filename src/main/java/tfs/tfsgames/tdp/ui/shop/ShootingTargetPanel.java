/*
 * Acts on command ids found among the transforms in model.queue. -33 sells the model with the same
 * steps as ExitButton.advance, except its super.advance call. -12 spawns the target item at the
 * model and locks it, -23 refreshes and releases the locked unit, and -11 gives each nearby new
 * unit a mesh3 body. createHandle reports whether a unit is locked.
 */
package tfs.tfsgames.tdp.ui.shop;

import java.util.List;

import tfs.tfsgames.tdp.factory.UnitFactory;
import tfs.tfsgames.tdp.assets.MeshCache;
import tfs.tfsgames.tdp.game.TowerRegistry;
import tfs.tfsgames.tdp.game.UnitSpawner;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.entity.Handle;
import tfs.tfsgames.tdp.entity.SceneContainer;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.game.logic.BodyFactory;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class ShootingTargetPanel extends SceneContainer {
	ItemEntry target;
	/**
	 * Unit last spawned by -12; createHandle returns 6 while it is set and -1 otherwise.
	 */
	Unit lockedUnit;

	public ShootingTargetPanel(Unit model) {
		this.model = model;
		init();
	}

	@Override
	public Handle createHandle(int i) {
		Handle handle = new Handle();
		if (lockedUnit == null) {
			handle.id = -1;
		} else {
			handle.id = 6;
		}
		return handle;
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void tick(long elapsed) {
		for (Transform t : (List<Transform>) model.queue.items) {
			// Transforms are handled in queue order, so -23 then -12 in one tick leaves a new
			// lock, while -12 then -23 releases it at once.
			switch (t.id) {
			case -33: {
				model.refresh();
				model.stats.playerStats.addGold(model.animator.getUnitData().sellValue);
				model.stats.clearTargets();
				Unit exitEnemy = UnitSpawner.spawnUnit(TowerRegistry.getInstance().exitUnit,
						model.getBody().position, new Vector3(0, 0, 0));
				model.stats.queueNewUnit(exitEnemy);
				break;
			}
			case -23: {
				// Releases the unit locked by -12; with none locked there is nothing to release.
				if (lockedUnit != null)
					lockedUnit.refresh();
				lockedUnit = null;
				break;
			}
			case -12: {
				Unit spawnTarget = UnitFactory.createUnit(target,
						model.getBody().position, new Vector3(0, 0, 0));
				model.stats.queueNewUnit(spawnTarget);
				// A second -12 replaces the lock without refreshing the unit locked before.
				lockedUnit = spawnTarget;
				break;
			}
			case -11: {
				// mark every new unit near this one
				for (Unit unit : (List<Unit>) model.stats.newUnits) {
					// Distance is taken in the XY plane only, so a unit 10 away in x and 20 away
					// in z still counts as within 15.
					if (Geometry.distanceXY(model.getBody().position,
							unit.getBody().position) < 15) {
						BodyFactory.createBody(
								unit.stats, unit.getBody().position, MeshCache.getInstance().mesh3);
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

}
