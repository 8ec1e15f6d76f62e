// Stand-in for a Play Games real-time room (no Play Games server here).
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Empty here, unlike the Play Games Room, which gives its id and its participants.
 */
public class Room {
}
