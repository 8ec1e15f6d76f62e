package tfs.tfsgames.tdp.core;

import tfs.tfsgames.tdp.MainActivity;

/**
 * Both methods forward to the MainActivity singleton, which must already exist.
 */
public class ActivityControl {

	public static void stopGame() {
		MainActivity.getInstance().showAchievements();
	}

	public static void setSurfaceSize(int width, int height) {
		MainActivity.getInstance().showLeaderboardOrSignIn(width, height);
	}

}
