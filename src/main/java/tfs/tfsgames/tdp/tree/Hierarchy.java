/*
 * Static helpers over containers: attach records the link on both sides, and nextLevel, fed its
 * own result again and again from a root list, walks the tree breadth-first, one level per call.
 */
package tfs.tfsgames.tdp.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Links containers into a tree and walks a tree one level at a time.
 */
public class Hierarchy {

	/**
	 * The child joins the parent's items, and the parent becomes the child's parent.
	 */
	public static void attach(Container parent, Container child) {
		parent.getItems().add(child);
		child.add(parent);
	}

	/**
	 * The children of every node in level, in order; an empty list after the last level.
	 */
	public static List nextLevel(List level) {
		List next = new ArrayList();
		for (int i = 0; i < level.size(); i++) {
			// Each element must be a HasChildren, or the cast throws ClassCastException.
			next.addAll(((HasChildren) level.get(i)).getChildren());
		}
		return next;
	}
}
