/*
 * Adds up the milliseconds between start and stop calls. reset moves that total into lastTotal and
 * clears it.
 */
package tfs.tfsgames.tdp.support;

class SectionTimer {
	long startTime;
	long total;
	long lastTotal;
	final Profiler owner;
	SectionTimer(Profiler owner) {
		this.owner=owner;
	}
	public void start() {
		startTime = System.currentTimeMillis();

	}

	public void stop() {
		total += System.currentTimeMillis() - startTime;

	}

	public void reset() {
		lastTotal = total;
		total = 0;

	}

}
