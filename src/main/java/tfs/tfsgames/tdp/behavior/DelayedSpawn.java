package tfs.tfsgames.tdp.behavior;

import tfs.tfsgames.tdp.render.scene.Enemy;
import tfs.tfsgames.tdp.render.scene.Tower;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.r.f.GameWorld;

public class DelayedSpawn implements Updatable
{
	Enemy owner;
	long remaining;
	
	public DelayedSpawn(final Enemy parent, final GameWorld data, float delay)
	{
		owner = parent;
		// delay is the distance to cover and is divided by the horizontal speed. Example: delay 3
		// with a speed of 1.5 gives 2000 ms.
		remaining = (long)(1000*delay/parent.velocity.length2D());
	}

	@Override
	public void refresh()
	{
		
	}

	@Override
	public void tick(long delta)
	{
		remaining -= delta;

		// Spawns once: the owner is set to 1 here, and a finished owner spawns nothing more.
		if (remaining < 0 && owner.getRotation() != 1){
			owner.setRotation(1);
			
			Tower tower = new Tower();
			
			tower.setParent(owner.weapon.impactModel);
			tower.position.copyFrom(owner.position).add(0,0,-3f);
			tower.map = owner.lane.zones;
			owner.lane.parts.add(tower);
		}
	}
}
