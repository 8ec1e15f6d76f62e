/*
 * Both methods return the argument concatenated onto an empty string, so a null argument gives the
 * text "null".
 */
package tfs.tfsgames.tdp.core;

public class StringHelper {

	public static String duplicate(String that) {
		return "" + that;
	}

	public static String copyOf(String that) {
		return "" + that;
	}

}
