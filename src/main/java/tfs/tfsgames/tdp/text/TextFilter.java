/*
 * A static text hook: filter returns the reference it receives, null included.
 */
package tfs.tfsgames.tdp.text;

/**
 * Applied to the text read from model files before it is parsed or compared. The data is plain
 * text, so it passes through unchanged.
 */
public class TextFilter {

	public static String filter(String text) {
		return text;
	}
}
