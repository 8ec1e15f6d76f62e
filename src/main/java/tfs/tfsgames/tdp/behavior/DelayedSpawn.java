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
		// delay is in seconds and is divided by stat 2. Example: delay 3 with a stat of 1.5 gives
		// 2000 ms.
		remaining = (long)(1000*delay/parent.stats.getUnitData().getStat(2, 0f).getValue());
	}

	@Override
	public void refresh()
	{
		
	}

	@Override
	public void tick(long delta)
	{
		remaining -= delta;

		// remaining keeps falling past zero and is never reset here, so this branch runs on every
		// later tick.
		if (remaining < 0){
			owner.setRotation(1);
			
			Tower tower = new Tower();
			
			tower.attach(owner.weapon.source);
			tower.position.copyFrom(owner.position).add(0,0,-3f);
			tower.map = owner.info.map;
			owner.info.sceneObjects.add(tower);
		}
	}
}
