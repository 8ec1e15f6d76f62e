// Stand-in for the Play Games room status listener (no Play Games server here).
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface RoomStatusUpdateListener {
	void a(String id);

	void b(String id);

	void a(Room room);

	void b(Room room);

	void c(Room room);

	void d(Room room);

	void a(Room room, List peers);

	void b(Room room, List peers);

	void c(Room room, List peers);

	void d(Room room, List peers);

	void e(Room room, List peers);

	void f(Room room, List peers);
}
