/*
 * Tree node with a text label, a parent link and a child list, exposed through the Container
 * interface.
 */
package tfs.tfsgames.tdp.support;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.tree.Container;
import tfs.tfsgames.tdp.tree.Hierarchy;

public class TreeNode implements Container{
	public String text; 
	private TreeNode parent;
	
	private ArrayList children=new ArrayList();

	public TreeNode getParent() {
		return parent;
	}
	
	@Override
	public void add(Object object) {
		// This sets the given node as this node's parent; it does not add a child.
		setParent((TreeNode)object);
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;

	}

	@Override
	public List getItems() {
	
		return getChildren();
	}
	public void addChild(TreeNode child) {
		// Nothing in this class writes to children itself; attaching is left to Hierarchy.attach.
		// getChildren returns the list field itself.
		Hierarchy.attach(this, child);
		
	}

	public ArrayList getChildren() {
		return children;
	}
	
}
