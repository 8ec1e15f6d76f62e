/*
 * Loads a fixed set of WAV assets into one SoundPool and plays them by the ids stored in static
 * fields. Building a manager registers it as the shared instance, so getInstance returns null
 * until one exists.
 */
package tfs.tfsgames.tdp.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

public class SoundManager {
    /**
     * Each id stays -1 until its sound loads; only four are assigned here, and an IOException
     * stops the remaining loads and leaves their ids at -1.
     */
    public static int coin3Sound = -1;
    public static int rand3Sound = -1;
    public static int explosionSound = -1;
    public static int laserSound = -1;
    public static int coin1Sound = -1;
    public static int jumpSound = -1;
    public static int hitSound = -1;
    public static int pickupSound = -1;

    static ArrayList activeSounds = new ArrayList<>();

	static SoundManager instance;
	SoundPool soundPool;
	public boolean enabled = true;

	public static SoundManager getInstance() {
		return instance;
	}

	public SoundManager(AssetManager assets) {
		instance = this;
		// At most 20 sounds play at once, on the music stream.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

        try {
			AssetFileDescriptor descriptor = null;
			String sndDir = "sound/";

			descriptor = assets.openFd(sndDir + "coin3.wav");
			coin3Sound = soundPool.load(descriptor, 1);
			descriptor.close();

			descriptor = assets.openFd(sndDir + "rand3.wav");
			rand3Sound = soundPool.load(descriptor, 1);
			descriptor.close();

			descriptor = assets.openFd(sndDir + "coin1.wav");
			coin1Sound = soundPool.load(descriptor, 1);
			descriptor.close();

			descriptor = assets.openFd(sndDir + "explosion1.wav");
			explosionSound = soundPool.load(descriptor, 1);
			descriptor.close();


		} catch (IOException e) {
		}
	}

	public void play(int id) {
		if (enabled) {
			// Full volume on both channels, priority 0, no looping, normal playback rate.
			soundPool.play(id, 1, 1, 0, 0, 1);
		}
	}

	long lastPlayTimeA = 0, lastPlayTimeB = 0;
}
