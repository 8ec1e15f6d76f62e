/*
 * Mutable name and count pair. Note the argument order: of takes the count first, set takes the
 * name first.
 */
package tfs.tfsgames.tdp.support;

public class NamedCount {

	public String name;
	public int count;
	
	public static NamedCount of(int count, String name) {
		
		NamedCount result=new NamedCount();
		result.set(name, count);
		return result;
	}

	public void set(String name, int count) {
		this.name=name;
		this.count=count;

	}

}
