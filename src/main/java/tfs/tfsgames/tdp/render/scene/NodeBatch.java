/*
 * Holds a list of nodes and passes it to NodeUtil.flush when flush is called.
 */
package tfs.tfsgames.tdp.render.scene;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.render.util.NodeUtil;

public class NodeBatch
{
	List children;

	public NodeBatch()
	{
		children = new ArrayList();
	}

	public void flush()
	{
		NodeUtil.flush(children);
	}
}
