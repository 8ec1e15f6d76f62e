/*
 * Builds a TreeNode tree from bracketed text. The build climbs back with getParent, so it needs
 * addChild to record each child's parent.
 */
package tfs.tfsgames.tdp.support;

public class TreeParser {
	public static TreeNode parseTree(String name, String raw) {
		TreeNode result = new TreeNode();
		TreeNode cursor = result;
		StringBuilder buffer = new StringBuilder();

		boolean found=false;
		
		int size = raw.length();

		String c = null;
		for (int i = 0; i < size; i++) {
			c = raw.charAt(i) + "";
			// '<' opens a child of the current node and moves into it.
			if ("<".equals(c)) {
				if (buffer.length() != 0) {
					cursor.text = buffer.toString();
				}
				TreeNode next = new TreeNode();
				cursor.addChild(next);
				cursor = next;
				buffer.setLength(0);
			} else if (">".equals(c)) {

				if (buffer.length() != 0) {
					cursor.text = buffer.toString();
				}
				cursor=cursor.getParent();
				buffer.setLength(0);
				// closing a key=value pair also leaves the value node
				if(found){
					cursor=cursor.getParent();
					found=false;
				}
			}else if (",".equals(c)) {
				
				if (buffer.length() != 0) {
					cursor.text = buffer.toString();
				}
				
				// A comma starts a sibling under the current node's parent. A comma at root level
				// has a null parent here.
				TreeNode parent=cursor.getParent();
			
				buffer.setLength(0);
				
				if (buffer.length() != 0) {
					parent.text = buffer.toString();
				}
				TreeNode next = new TreeNode();
				
					parent.addChild(next);
				
				cursor = next;
				
				buffer.setLength(0);
			} else if ("=".equals(c)) {
				
				if (buffer.length() != 0) {
					cursor.text = buffer.toString();
				}
				// The text read so far becomes this node's label, and the value after '=' goes
				// into a new child.
				TreeNode next = new TreeNode();
				cursor.addChild(next);
				cursor = next;
				buffer.setLength(0);
				found=true;
				
			}else
				buffer.append(c);
			
			
		}
		if (buffer.length() != 0) {
			cursor.text = buffer.toString();
		}
		if (name != null) {
			result.text = name;
		} else {
			// With no name, the first child of the root is returned, so the text must create one
			// (for example, by starting with '<'). Otherwise get(0) throws.
			result = (TreeNode) result.getChildren().get(0);
		}
		return result;
	}
}
