// Stand-in for the Play Games API (no Play Games server here): achievements and scores are kept
// in memory, and the intents returned name what they would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();

	private Games() {
	}

	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}

	public static final class LeaderboardsApi {
		/** Best score sent for each leaderboard id. */
		public final Map<String, Long> scores = new LinkedHashMap<>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = scores.get(leaderboardId);
			if (best == null || score > best) {
				scores.put(leaderboardId, score);
			}
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
					.putExtra("leaderboard_id", leaderboardId);
		}
	}

	public static final class AchievementsApi {
		/** Ids of the achievements unlocked. */
		public final Set<String> unlocked = new LinkedHashSet<>();

		public void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final class RealTimeMultiplayerApi {
		/**
		 * Does nothing in this stub. In Play Games, create starts a room and reports back through
		 * the config's RoomUpdateListener; here no listener is ever called.
		 */
		public void create(GoogleApiClient client, RoomConfig config) {
		}
	}
}
