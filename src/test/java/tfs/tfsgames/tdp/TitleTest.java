/*
 * Exercises the title menu: the sound entry and the options panel it opens, sign-in and the
 * sending of achievements, and Exit. leaveTitleAndLoad leaves the title so that the settings are
 * written, then reads them through a fresh SoundOption.load(). The assertions therefore check what
 * was saved, not only the state in memory.
 */
package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.google.android.gms.games.Games;

import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;
import tfs.tfsgames.tdp.settings.Achievements;
import tfs.tfsgames.tdp.settings.SoundOption;
import tfs.tfsgames.tdp.sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	/** Leaves the title (which saves the settings) and reads them back with the game's own load. */
	private static SoundOption leaveTitleAndLoad(GameDriver game) {
		game.tap("Select stage");
		game.waitFor(LevelSelectScreen.class);
		SoundOption saved = new SoundOption();
		saved.load();
		return saved;
	}

	@Test
	public void soundEntryTogglesSound() {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		// The first tap opens the options panel; find takes the last matching node, so the second
		// tap hits the panel's own entry and turns sound on.
		game.tap("Sound Off");
		game.tap("Sound Off");
		assertEquals(Arrays.asList("Select stage", "Achievements", "Sound On", "Exit"), game.texts().subList(0, 4));
		// "Sound On" shows both at index 2 of the menu and again later, in the panel.
		assertTrue(game.texts().lastIndexOf("Sound On") > 4);
		assertTrue(SoundManager.getInstance().enabled);
		game.tap("Back");
		assertTrue(leaveTitleAndLoad(game).soundOn);
	}

	@Test
	public void optionsPanelOpensAndSavesItsSettings() {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		assertFalse(game.texts().contains("Input Option"));
		game.tap("Sound Off");
		assertTrue(game.texts().containsAll(Arrays.asList("Input Option", "Slide", "Joystick", "Sensitivity", "1", "Back")));
		game.tap("Joystick");
		game.tap("<");
		game.tap("<");
		// From 1, two taps on "<" still show 0, so the value stops there; two taps on ">" then
		// reach 2.
		assertTrue(game.texts().contains("0"));
		game.tap(">");
		game.tap(">");
		assertTrue(game.texts().contains("2"));
		game.tap("Back");
		assertFalse(game.texts().contains("Input Option"));
		SoundOption saved = leaveTitleAndLoad(game);
		assertEquals(2, saved.getIndex());
		assertEquals(2, saved.sensitivity);
	}

	@Test
	public void achievementsSignInSendEarnedWavesAndShow() {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		// The flags are set directly, as if those waves had been reached.
		Achievements.getInstance().wave20Reached = true;
		Achievements.getInstance().wave80Reached = true;
		// The first tap only signs in; the second sends the unlocked achievements and opens their
		// view.
		game.tap("Achievements");
		assertTrue(game.activity.getGameHelper().isSignedIn());
		game.tap("Achievements");
		assertEquals(new LinkedHashSet<>(Arrays.asList(game.activity.getString(R.string.achievement_wave_20),
				game.activity.getString(R.string.achievement_wave_80))), Games.Achievements.unlocked);
		ShadowActivity.IntentForResult shown = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
		assertEquals(1000, shown.requestCode);
	}

	@Test
	public void exitEndsTheApp() {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		SecurityManager before = System.getSecurityManager();
		// The SecurityManager turns System.exit into an exception carrying its status;
		// checkPermission allows everything else, so restoring the old manager in finally still
		// works.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			game.tap("Exit");
			// Reached only if the tap returned without calling exit.
			fail("Exit did not end the app");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}
}
