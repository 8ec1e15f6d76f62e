/*
 * Gives an activity one GameHelper, created with it and never replaced, and forwards sign-in
 * queries to it. beginUserInitiatedSignIn runs signIn on the calling thread, then calls exactly
 * one callback, chosen by the result.
 */
package tfs.tfsgames.tdp.basegame;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * An activity signed in to Play Games through its GameHelper. Subclasses hear the outcome of a
 * sign-in the user started.
 */
public abstract class BaseGameActivity extends Activity {
	private final GameHelper gameHelper = new GameHelper();

	public GameHelper getGameHelper() {
		return gameHelper;
	}

	protected boolean isSignedIn() {
		return gameHelper.isSignedIn();
	}

	protected GoogleApiClient getApiClient() {
		return gameHelper.getApiClient();
	}

	public void beginUserInitiatedSignIn() {
		if (gameHelper.signIn()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
