/*
 * Refreshes and counts the units, across all battlefields in the model's zones, whose positions
 * lie inside a box. The constructor builds the box from the model body's shape transformed by its
 * bones. resetEntriesById zeroes the count and runs sellMatching on each zone's units, and
 * createHandle reports the count as the handle id.
 */
package tfs.tfsgames.tdp.ui.shop;

import java.util.List;

import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.entity.Handle;
import tfs.tfsgames.tdp.entity.SceneContainer;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.Cluster;
import tfs.tfsgames.tdp.render.scene.Unit;

public class SellUnitsPanel extends SceneContainer {
	/**
	 * Units refreshed since the last resetEntriesById; createHandle reads it.
	 */
	int sold = 0;
	BoundingBox filter = new BoundingBox();

	public SellUnitsPanel(Unit model) {
		this.model = model;
		this.init();
		filter.copyFrom(model.getBody().getModel().shape);
		filter.transform(model.getBody().getBones());
	}

	@Override
	public Handle createHandle(int i) {
		Handle handle = new Handle();
		handle.id = sold;
		return handle;
	}

	@Override
	public void tick(long elapsed) {
		
	}

	public boolean sellMatching(List units) {
		// The raw list is cast, so a member that is not a Unit throws ClassCastException here.
		for (Unit unit : (List<Unit>) units) {
			Vector3 position = unit.body.position;
			if (filter.containsPoint(position)) {
				unit.refresh();
				sold++;
			}
		}
		return false;
	}

	@Override
	public void resetEntriesById() {
		Cluster zones = model.stats.getZones();
		sold = 0;
		for (int i = 0; i < zones.members.size(); i++) {
			sellMatching(((BattleField) zones.members.get(i)).units);
		}
	}

}
