/*
 * Hosts the game as a full-screen Android activity: onCreate hands the asset manager to the static
 * loaders, registers itself as the static instance and installs a GameView, and onTouchEvent
 * splits each MotionEvent into one PointerEvent per pointer for that view. Through the game helper
 * from BaseGameActivity it submits leaderboard scores, pushes wave achievements and opens the Play
 * Games screens, starting sign-in when the player is signed out. It also reads and writes files in
 * app-private storage, and on request code 10000 builds a real-time multiplayer room whose config
 * routes messages and room status back to this activity.
 */
package tfs.tfsgames.tdp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.basegame.BaseGameActivity;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.input.PointerEvent;
import tfs.tfsgames.tdp.settings.Achievements;
import tfs.tfsgames.tdp.sound.SoundManager;
import tfs.tfsgames.tdp.view.GameView;

public class MainActivity extends BaseGameActivity
		implements RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener {
	private GoogleApiClient apiClient;
	private int state = 0;
	/**
	 * Latest room handed to a(int, Room) or c(int, Room); stays null until one of them runs.
	 */
	Room room;
	/**
	 * Static, so getInstance returns null until the first onCreate runs setInstance, and
	 * afterwards returns whichever activity called setInstance last (onCreate and onResume both
	 * do).
	 */
	private static MainActivity instance;

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * The room built in onActivityResult takes its config from here, so incoming real-time
	 * messages reach onRealTimeMessageReceived and room status callbacks reach this object.
	 */
	private RoomConfig.Builder createRoomConfigBuilder() {
		return RoomConfig.builder(this).setMessageReceivedListener(this)
				.setRoomStatusUpdateListener(this);
	}

	/**
	 * When signed in, score is submitted to the leaderboard whose id is the
	 * string resource stringId, and that leaderboard is then shown. A zero value skips the
	 * submission. When signed out, only sign-in starts and no leaderboard is shown.
	 */
	public void showLeaderboardOrSignIn(int stringId, int score) {
		if(getGameHelper().isSignedIn()) {
			if(score != 0) {
				Games.Leaderboards.submitScore(getGameHelper().getApiClient(),
						getResources().getString(stringId),
						score);
			}

			// Request code 0 is not handled in onActivityResult, so closing the leaderboard screen
			// only runs the superclass handler.
			startActivityForResult(
				Games.Leaderboards.getLeaderboardIntent(
					getGameHelper().getApiClient(),
					getResources().getString(stringId)
				), 
				0
			);
		} else {
			beginUserInitiatedSignIn();
		}
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
	}

	@Override
	public void a(String id) {
	}

	@Override
	public void a(int statusCode, Room room) {
		this.room = room;
	}

	@Override
	public void a(Room room) {
	}

	@Override
	public void a(Room room, List peers) {
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
	}

	public void setInstance(MainActivity instance) {
		MainActivity.instance = instance;
	}

	@Override
	public void b(Room room) {
	}

	@Override
	public void b(Room room, List peers) {
	}

	@Override
	public void b(int statusCode, Room room) {
	}

	@Override
	public void b(String id) {
	}

	@Override
	public void c(Room room) {
	}

	@Override
	public void c(Room room, List peers) {
	}

	@Override
	public void c(int statusCode, Room room) {
		this.room = room;
	}

	@Override
	public void d(Room room) {
	}

	@Override
	public void d(Room room, List peers) {
	}

	@Override
	public void e(Room room, List peers) {
	}

	@Override
	public void f(Room room, List peers) {
	}
	
	/**
	 * Returns bare names, not paths, of the entries in getFilesDir(), in the order listFiles gives
	 * them; these names can be passed to openInputStream.
	 */
	public List listSavedFiles() {
		List results = new ArrayList();
		File[] files = getFilesDir().listFiles();
		for(int i = 0; i < files.length; i++) {
			results.add(files[i].getName());
		}
		
		return results;
	}

	/**
	 * Resolves the name inside app-private storage; any failure, such as a missing file, is caught
	 * and yields null, so callers must check for null and close the stream.
	 */
	public DataInputStream openInputStream(String path) {
		DataInputStream input = null;
		try {
			input = new DataInputStream(openFileInput(path));
		} catch (Exception ex) {
		}
		return input;
	}

	public DataOutputStream openOutputStream(String path) {
		DataOutputStream output = null;
		try {
			// MODE_PRIVATE replaces any existing file instead of appending to it.
			// Returns null on failure.
			output = new DataOutputStream(openFileOutput(path, MODE_PRIVATE));
		} catch (Exception ex) {
		}
		return output;
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	public void showAchievements() {
		if (isSignedIn()) {
			unlockWaveAchievements();
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
					1000);
		} else {
			beginUserInitiatedSignIn();
		}
	}
	
	/**
	 * Each flag is checked on its own, so reaching only wave 60 unlocks just the wave-60
	 * achievement; every call resends the unlocks for all flags still set, and it uses
	 * getApiClient without a sign-in check, which showAchievements makes first.
	 */
	public void unlockWaveAchievements() {
		Achievements achievements = Achievements.getInstance();
		if(achievements.wave20Reached) {
			Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_wave_20));
		}
		if(achievements.wave40Reached) {
			Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_wave_40));
		}
		if(achievements.wave60Reached) {
			Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_wave_60));
		}
		if(achievements.wave80Reached) {
			Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_wave_80));
		}
		if(achievements.wave100Reached) {
			Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_wave_100));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the room-selection result is acted on; other codes, including 0 and 1000 used
		// above, stop after the superclass call.
		if (requestCode == 10000) {
			// startActivityForResult returned with a room select
			if (resultCode == RESULT_OK) {
				intent.getExtras();
				// 	Defines the invitation players
				final ArrayList<String> invitees = intent.getStringArrayListExtra("players");

				// Missing extras default to 0, which leaves auto-matching off below.
				int minAutoMatchPlayers = intent.getIntExtra("min_automatch_players", 0);
				int maxAutoMatchPlayers = intent.getIntExtra("max_automatch_players", 0);
				
				final Bundle autoMatchCriteria;
				
				// For example min 1 and max 3 ask for one to three auto-matched opponents with an
				// exclusive bitmask of 0; a minimum of 0 builds the room from invitees only.
				if(minAutoMatchPlayers > 0) {
					autoMatchCriteria = RoomConfig
							.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
				} else {
					autoMatchCriteria = null;
				}
				
				final RoomConfig.Builder builder = createRoomConfigBuilder();
				// create the invite
				builder.addPlayersToInvite(invitees);
				if (autoMatchCriteria != null) {
					builder.setAutoMatchCriteria(autoMatchCriteria);
				}
				// build the room config
				final RoomConfig config = builder.build();

				// create the room
				Games.RealTimeMultiplayer.create(getApiClient(), config);

				// prevent screen from sleeping
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	GameView gameView;
	SoundManager assetLoader;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, since window
		// features must be set before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Static asset handles are set before the GameView and its renderer are built, so loaders
		// have them when GL setup starts.
		AssetLoader.assets = getAssets();
		TextureLoader.assets = getAssets();
		assetLoader = new SoundManager(getAssets());
		
		setInstance(this);
		
		// Create a GLSurfaceView instance and set it
		// as the ContentView for this Activity
		gameView = new GameView(this);
		setContentView(gameView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Signs out of Play Games if signed in, then System.exit ends the whole process, GL thread
		// included, so static state such as instance is gone on the next launch.
		if (getGameHelper().isSignedIn()) {
			Games.signOut(getGameHelper()
					.getApiClient());
		}
		System.exit(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setInstance(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// One PointerEvent per active pointer, so a two-finger move reaches gameView twice, each
		// with that finger's own coordinates and translated action; returning false tells Android
		// the event was not consumed.
		for(int i = 0; i < e.getPointerCount(); i++) {
			
			gameView.onTouch(new PointerEvent(e, i));
		}
		return false;
	}
}
