/*
 * Interface for an object that lists its items and accepts added objects.
 */
package tfs.tfsgames.tdp.tree;

import java.util.List;

public interface Container {
	List getItems();

	void add(Object object);
}
