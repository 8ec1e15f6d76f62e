/*
 * Counts elapsed time against a duration. advance reports when the total goes past it; progress
 * gives the fraction done.
 */
package tfs.tfsgames.tdp.support;

public class Cooldown {
	public long duration=0;
	public long elapsed=0;
	public boolean looping=false;

	public Cooldown(long duration) {
		this.duration=duration;


	}

	public float progress() {
		// With duration 0, 0/0f is NaN, and NaN fails the clamp test, so NaN is returned.
		float raw=elapsed/(float)duration;
		return raw>1?1:raw;

	}

	public boolean advance(long elapsed) {
		boolean result=false;

		this.elapsed +=elapsed;
		// Strictly greater than: with duration 100, advancing by 60 twice reaches 120 and returns
		// true. A non-looping cooldown then restarts at 0. A looping one keeps its total, so every
		// later call also returns true.
		if(this.elapsed>duration){
			if(!looping)this.elapsed=0;
			result=true;
		}

		return result;
	}

	public void reset() {
		this.elapsed=0;
	}

	public void restart() {

		reset();

	}

}
