/*
 * Builds a Unit from a node tree level by level. Each node gets a Group whose model is the node's
 * item, and that Group is linked to an earlier Group whose model is the parent's item. The Group
 * made for top becomes the body, and the whole list becomes the parts.
 */
package tfs.tfsgames.tdp.render.scene;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.tree.Hierarchy;
import tfs.tfsgames.tdp.tree.Node;

public class TreeBuilder
{

	public TreeBuilder()
	{
	}

	public static Unit build(Node top)
	{
		Unit root = new Unit();
		
		List list = new ArrayList();
		List level = new ArrayList();
		
		level.add(top);
		do
		{
			for(int i=0;i<level.size();i++)
			{
				Node node = (Node)level.get(i);
				Group unit = new Group();
				unit.setParent(node.item);
				list.add(unit);
				
				for(int j=0;j<list.size()-1;j++)
				{
					Group group = (Group)list.get(j);
					
					if(node.getParent().item == group.getModel())
					{
						unit.setParentNode(group);
					}
				}
			}
			
			level = Hierarchy.nextLevel(level);
		}
		while(level.size() != 0);
		
		root.body = (Group)list.get(0);
		root.parts = list;
		
		return root;
	}
}
