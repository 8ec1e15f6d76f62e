/*
 * Handler for TextUtil.forEachPair that appends the value of the first pair whose label equals the
 * key, then returns 1 so the scan stops.
 */
package tfs.tfsgames.tdp.support;

class MatchAppender extends ValueHandler {
	private final String key;
	private final StringBuffer buffer;
	MatchAppender(String key, StringBuffer buffer) {
		this.key=key;
		this.buffer=buffer;
	}
	@Override
	public int handle(String label, String value) {
		int result=0;
		if (label.equals(key)) {
			buffer.append(value);
			result=1;
		}
		return result;
	}
}
