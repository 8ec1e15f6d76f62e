/*
 * Builds a game Unit from an ItemEntry: from the entry's source tree when it has one, else a fresh
 * Unit after init(); it then copies start into the position and target into the velocity, sets the
 * yaw to the angle of target, gives entry.data to the animator and resets rotation to 0.
 */
package tfs.tfsgames.tdp.factory;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.behavior.AlignToTargetBehavior;
import tfs.tfsgames.tdp.render.scene.TreeBuilder;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class UnitFactory {
	public static Unit createUnit(ItemEntry entry, Vector3 start, Vector3 target) {
		Unit result;
		
		if(entry.getSource() != null) {
			result = TreeBuilder.build(entry.getSource());
		} else {
			result = new Unit();
			result.init();
		}
		
		result.body.position.copyFrom(start);
		result.body.velocity.copyFrom(target);
		result.body.rotation.angleX.y = Geometry.angleOf(target);
		result.animator.setUnitData(entry.data);
		result.setRotation(0);
		
		// Only step 3 adds an AlignToTargetBehavior; step 2 and every other value add none.
		switch(entry.step) {
		case 2:
			
			break;
		case 3:
			AlignToTargetBehavior behavior = new AlignToTargetBehavior();
			behavior.attach(result);
			result.body.addBehavior(behavior);
			
			break;
		}
		
		return result;
	}
}
