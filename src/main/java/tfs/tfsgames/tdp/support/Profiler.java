/*
 * Frame and section timing. The constructor makes 15 section timers, indexed 0 to 14.
 */
package tfs.tfsgames.tdp.support;

import java.util.ArrayList;
import java.util.List;

public class Profiler {
	List timers;
	int frames;
	int lastFrames;
	long lastTime;
	public Profiler() {
	
		this.timers = new ArrayList();
		this.frames = 0;
		this.lastFrames = 0;
		this.lastTime = 0;
		for (int i = 0; i < 15; i++) {
			timers.add(new SectionTimer(this));
			
		}
	}
	/**
	 * Pair each startTimer with a stopTimer on the same index. An index outside 0 to 14 throws
	 * from ArrayList.get.
	 */
	public void startTimer(int index) {
		((SectionTimer) timers.get(index)).start();
	}
	/**
	 * Call once per frame. lastTime starts at 0, so the first call rolls over at once. After that,
	 * once more than 1000 ms have passed, lastFrames holds that window's frame count, each timer
	 * moves its total to lastTotal, and true is returned.
	 */
	public boolean tick() {

		boolean result = false;
		frames++;
		if (System.currentTimeMillis() - lastTime > 1000) {
			lastFrames = frames;
			frames = 0;
			lastTime = System.currentTimeMillis();

			for (int i = 0; i < timers.size(); i++) {
				((SectionTimer) timers.get(i)).reset();

			}
			result = true;
		}
		return result;
	}
	public void stopTimer(int index) {
		((SectionTimer) timers.get(index)).stop();
	}

}
