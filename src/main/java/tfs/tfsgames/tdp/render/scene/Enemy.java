package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.unitdata.UnitBase;
import tfs.tfsgames.tdp.support.Cooldown;

public class Enemy extends Group
{
	public UnitBase weapon;
	public BattleField lane;
	Cooldown timer;

	public Enemy()
	{
		timer = new Cooldown(15000);
	}

	@Override
	public void tick(long delta)
	{
		// Runs the preTick hook before Group's motion and child updates.
		this.preTick(delta);
		super.tick(delta);

		// Sets the rotation state to 1 once every 15000 ms timer period completes.
		if (timer.advance(delta))
		{
			this.setRotation(1);
		}
	}
}
