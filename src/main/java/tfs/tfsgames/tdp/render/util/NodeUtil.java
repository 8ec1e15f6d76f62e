/*
 * Empties a shared node list in place, keeping the same list object.
 */
package tfs.tfsgames.tdp.render.util;

import java.util.List;

public class NodeUtil
{
	/**
	 * Drops the nodes batched since the last flush.
	 */
	public static void flush(List nodes)
	{
		nodes.clear();
	}
}
