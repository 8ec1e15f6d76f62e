/*
 * Fader that, each time its 125 ms damageTimer fires, takes 125 health from every living unit in
 * every lane of map that lies within 5 in z and 25 in the xy plane of the tower.
 */
package tfs.tfsgames.tdp.render.scene;

import java.util.List;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.Cluster;
import tfs.tfsgames.tdp.support.Cooldown;

public class Tower extends Fader
{
	public Cluster map;
	Cooldown damageTimer;
	int damage;

	public Tower()
	{
		damageTimer = new Cooldown(125);
		damage = 125;

		// phase[0] grows by 15 per second and reaches 1 after about 67 ms.
		this.setSpeed(15, 0);
	}

	@Override
	public void tick(long delta)
	{
		super.tick(delta);

		if (damageTimer.advance(delta))
		{
			for (BattleField lane:(Iterable<BattleField>) map.members)
			{
				for (Unit unit:(List<Unit>) lane.units)
				{
					if (unit.animator.health <= 0)
					{
						continue;
					}

					// Health can fall below zero here, and later ticks skip those units.
					if (Math.abs(unit.body.position.z - this.position.z) < 5
							&& Geometry.distanceXY(this.position, unit.body.position) < 25)
					{
						unit.animator.health -= damage;
					}
				}
			}
		}
	}

}
