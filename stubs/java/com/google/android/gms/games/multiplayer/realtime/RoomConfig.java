// Stand-in for the Play Games room configuration (no Play Games server here).
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The listeners, invitees and criteria are public fields here, whereas the Play Games class gives
 * them through getters such as getRoomUpdateListener.
 */
public class RoomConfig {
	public final RoomUpdateListener updateListener;
	public final RealTimeMessageReceivedListener messageListener;
	public final RoomStatusUpdateListener statusListener;
	public final ArrayList<String> invitees;
	public final Bundle autoMatchCriteria;

	RoomConfig(Builder builder) {
		updateListener = builder.updateListener;
		messageListener = builder.messageListener;
		statusListener = builder.statusListener;
		invitees = builder.invitees;
		autoMatchCriteria = builder.autoMatchCriteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minPlayers);
		criteria.putInt("max_automatch_players", maxPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public static final class Builder {
		final RoomUpdateListener updateListener;
		RealTimeMessageReceivedListener messageListener;
		RoomStatusUpdateListener statusListener;
		final ArrayList<String> invitees = new ArrayList<>();
		Bundle autoMatchCriteria;

		Builder(RoomUpdateListener listener) {
			updateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			statusListener = listener;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> players) {
			if (players != null) {
				invitees.addAll(players);
			}
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
