/*
 * Wraps text in the <label=value> form and reads it. Lookups go through TextUtil. A missing child
 * is a Tag whose raw text is "not_exist", which exists() checks for.
 */
package tfs.tfsgames.tdp.support;

import java.util.ArrayList;
import tfs.tfsgames.tdp.geometry.Frame;

public class Tag {
	String raw;
	
	public Tag() {
	}
	public Tag(String string) {
		this.raw=new String(string);
	}
	public Tag findChild(String key) {
		return getChild(key);
	}
	/**
	 * Uses TextUtil.splitTopLevel, so the first character is skipped and each number must be
	 * followed by a top-level comma.
	 */
	public float[] toFloats() {
		return TextUtil.parseFloats(raw);
	}
	/**
	 * The child is built even when nothing matches, so callers test exists() rather than checking
	 * for null.
	 */
	public Tag getChild(String label) {
		String match = TextUtil.lookup(raw, label);
		return new Tag(match);
	}
	
	public boolean isTrue() {
		return "true".equals(raw);
	}
	
	public String getText() {
		return new String(raw);
	}

	public ArrayList listValues(String label) {
		ArrayList tags=listElements(label);
				
		ArrayList children = new ArrayList();
		
		for (int j = 0; j < tags.size(); j++){
			
			// Each element's numbers become one Frame, in index order.
			children.add(new Frame(((Tag) tags.get(j)).toFloats()));
			
		}
		return children;
	}
	
	// Collects the children keyed "0", "1", ... until one is missing.
	public ArrayList listElements(String label) {
		ArrayList tags=new ArrayList();
		int i=0;
		// If the label is missing, parent holds "not_exist", which has no pairs, so the loop stops
		// at once and the list is empty.
		Tag parent = findChild(label);
		Tag current;
		while (true) {
			current = parent.findChild(Integer.toString(i));
			if (!current.exists())
				break;
			else {
				tags.add(current);
				i++;
			}

		}

		return tags;
	}
	public boolean exists() {
		return !"not_exist".equals(raw);
	}

	public ArrayList split() {
		return TextUtil.splitTopLevel(raw);
	}
	
}
