/*
 * Wraps one GoogleApiClient created with the helper and never replaced. Sign-in state is never
 * stored; it is read from isConnected on each call, and signIn connects first so its answer is the
 * state right after connect returns.
 */
package tfs.tfsgames.tdp.basegame;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the Play Games client of a BaseGameActivity and tells whether it is signed in.
 */
public class GameHelper {
	private final GoogleApiClient apiClient = new GoogleApiClient();

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	/**
	 * Connects the client; returns whether it is signed in afterwards.
	 */
	boolean signIn() {
		apiClient.connect();
		return isSignedIn();
	}
}
