// Stand-in for the Play Games room update listener (no Play Games server here).
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {
	void a(int statusCode, Room room);

	void b(int statusCode, Room room);

	void c(int statusCode, Room room);

	void onLeftRoom(int statusCode, String roomId);
}
