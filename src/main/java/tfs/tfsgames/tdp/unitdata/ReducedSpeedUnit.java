/*
 * Overrides applyStats to set the unit's animator speed to 0.1; the player argument is not used.
 */
package tfs.tfsgames.tdp.unitdata;

import tfs.tfsgames.tdp.render.api.Player;
import tfs.tfsgames.tdp.render.scene.Unit;

public class ReducedSpeedUnit extends UnitBase
{			        
	@Override
	public void applyStats(Player player, Unit obj)
	{
		obj.animator.speed=.1f;
	}

}
