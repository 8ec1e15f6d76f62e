/*
 * Each tick, unless owner.stats is cooling down, collects the units whose XY distance to the owner
 * is below the owner's maxRange. It then resets each collected unit's animator and lowers its
 * reloadScale by reloadCut. While cooling down, the previous targets are slowed again.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;

public class SlowAura implements Updatable
{
	Unit owner;
	
	List targets = new ArrayList();
	float reloadCut = 15f;
	
	public SlowAura(final Unit parent, float cost)
	{
		this.setOwner(parent);
		// cost is stored as reloadCut. It is the amount taken off each target's reloadScale every
		// tick, not a distance.
		this.reloadCut = cost;
	}

	@Override
	public void refresh()
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	public void tick(long delta)
	{
		if (!owner.stats.isCoolingDown())
		{
			findNearby(owner.stats.units);
		}
		
		slowAll(targets);
	}
	
	public void slowAll(List targets){
		for (int i = 0; i < targets.size(); i++)
		{
			Unit u = (Unit)targets.get(i);
			
			u.animator.reset();
			// The subtraction follows reset on every tick, so with a reloadCut of 15 each tick
			// leaves reloadScale 15 below whatever reset left.
			u.animator.reloadScale -= reloadCut;
		}
	}

	public void setOwner(Unit parent)
	{
		owner = parent;
	}
	
	public void findNearby(List units)
	{
		targets.clear();
		final float maxRange = owner.animator.maxRange;
		
		for (int i = 0; i < units.size(); i++)
		{
			Unit u = (Unit)units.get(i);
			float dist = Geometry.distanceXY(owner.getBody().position, u.getBody().position);
			
			if (dist < maxRange){
				targets.add(u);
			}
		}
	}
}
