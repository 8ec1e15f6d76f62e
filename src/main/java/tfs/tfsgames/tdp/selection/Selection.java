package tfs.tfsgames.tdp.selection;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;

public class Selection {

	private BattleField current;
	public TransformList cache = new TransformList();
	public GameWorld tree;

	/**
	 * Moves current to the first field of its own group, so current must already be set.
	 */
	public void refreshCurrent() {
		current = (BattleField) tree.paths.groupOf(current).members.get(0);
	}

	/**
	 * Assumes paths has at least one field.
	 */
	public void setTree(GameWorld tree) {
		this.tree = tree;
		this.current = (BattleField) this.tree.paths.members.get(0);
	}

	public BattleField getCurrent() {
		return current;
	}
}
