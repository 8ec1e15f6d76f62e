package tfs.tfsgames.tdp.game;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.render.scene.TreeBuilder;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class UnitFactory
{
	public static Unit createUnit(ItemEntry item, Vector3 position, Vector3 aimDirection)
	{
		//create the unit
		Unit ret;
		// A null source gives an empty unit, which needs init before its body is used.
		if (item.getSource() != null)
			ret = TreeBuilder.build(item.getSource());
		else
		{
			//no source tree, build an empty unit
			ret = new Unit();
			ret.init();
		}
        ret.body.position.copyFrom(position);
        ret.body.velocity.copyFrom(aimDirection);
        ret.body.rotation.angleX.y = Geometry.angleOf(aimDirection);
        //apply stats based on type
        ret.animator.setUnitData(item.data);
        //reset the state
        ret.setRotation(0);
 	    return ret;
	}

}
