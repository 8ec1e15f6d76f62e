/*
 * Holds the selected battle field of a game world; setWorld must run before refreshCurrent,
 * because refreshing reads both the world and the current field.
 */
package tfs.tfsgames.tdp.selection;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;

public class Selection {

	private BattleField current;
	public TransformList cache = new TransformList();
	public GameWorld world;

	public void refreshCurrent() {
		current = (BattleField) world.paths.groupOf(current).members.get(0);
	}

	public void setWorld(GameWorld world) {
		this.world = world;
		this.current = (BattleField) this.world.paths.members.get(0);
	}

	public BattleField getCurrent() {
		return current;
	}
}
