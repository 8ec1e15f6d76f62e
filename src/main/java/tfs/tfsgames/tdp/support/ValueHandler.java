/*
 * Callback for TextUtil.forEachPair, which stops scanning when handle returns 1.
 */
package tfs.tfsgames.tdp.support;

public abstract class ValueHandler {
	public abstract int handle(String label, String value);
}
