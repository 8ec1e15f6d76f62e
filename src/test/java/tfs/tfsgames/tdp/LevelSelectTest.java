/*
 * Robolectric tests that write saved best records, then drive the game through GameDriver from the
 * title screen to level select. They check the best record shown while paging through levels, and
 * the leaderboard's sign-in, score submission and launch.
 */
package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.assets.SavedMapInfo;
import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	/** Saves a best record for each level in the app's files, then opens the level select from the title. */
	static GameDriver levelSelect(int... ranks) {
		GameDriver game = new GameDriver();
		String[] names = {"defenceMap16", "defenceMap17", "defenceMap18"};
		// ranks[i] goes to the i-th name, so at most three ranks fit; a fourth throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ranks.length; i++) {
			SavedMapInfo record = new SavedMapInfo();
			record.baseName = names[i];
			record.infoStore.rank = ranks[i];
			record.save();
		}
		game.waitFor(LoadingScreen.class);
		game.tap("Select stage");
		game.waitFor(LevelSelectScreen.class);
		return game;
	}

	static String bestRecord(GameDriver game) {
		java.util.List<String> texts = game.texts();
		// The value is the text right after the last "Best record" label. With no such label,
		// lastIndexOf gives -1 and the first text is returned.
		return texts.get(texts.lastIndexOf("Best record") + 1);
	}

	@Test
	public void browsesLevelsWithTheirBestRecords() {
		GameDriver game = levelSelect(11, 23, 37);
		assertTrue(game.texts().containsAll(java.util.Arrays.asList("<", ">", "New Game", "Load Saved Game", "Leaderboard")));
		assertEquals("11", bestRecord(game));
		game.tap(">");
		assertEquals("23", bestRecord(game));
		game.tap(">");
		assertEquals("37", bestRecord(game));
		// Paging wraps around: > on the third level returns to the first, and < from the first
		// goes to the third.
		game.tap(">");
		assertEquals("11", bestRecord(game));
		game.tap("<");
		assertEquals("37", bestRecord(game));
	}

	@Test
	public void leaderboardSignsInThenSendsBestWaveAndShowsIt() {
		GameDriver game = levelSelect(0, 23);
		// After >, the second level, saved with rank 23, is selected, so its score and leaderboard
		// id are the ones checked.
		game.tap(">");
		game.tap("Leaderboard");
		assertTrue(game.activity.getGameHelper().isSignedIn());
		// The first tap only signs in and starts no activity; the second submits the score and
		// shows the leaderboard.
		assertNull(shadowOf(game.activity).getNextStartedActivityForResult());
		game.tap("Leaderboard");
		assertEquals(Long.valueOf(23), Games.Leaderboards.scores.get("leaderboard_stage_2_id"));
		Intent shown = shadowOf(game.activity).getNextStartedActivityForResult().intent;
		assertEquals("leaderboard_stage_2_id", shown.getStringExtra("leaderboard_id"));
	}
}
