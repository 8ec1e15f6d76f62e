/*
 * Static entry points that forward requests to show achievements, or to show a leaderboard or sign
 * in with a string id and score, to the MainActivity instance.
 */
package tfs.tfsgames.tdp.core;

import tfs.tfsgames.tdp.MainActivity;

public class ActivityControl {

	public static void showAchievements() {
		MainActivity.getInstance().showAchievements();
	}

	public static void showLeaderboardOrSignIn(int stringId, int score) {
		MainActivity.getInstance().showLeaderboardOrSignIn(stringId, score);
	}

}
