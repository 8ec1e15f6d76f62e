/*
 * Checks what lasts beyond a level: Start writes a save that Load Saved Game restores, a lost
 * level records its best wave and offers Replay or Exit, and reaching wave 20 writes the
 * achievements file. board reads PlayScreen's private board field by reflection so tests can set
 * the count of waves played. home is the field that picker.getCurrent() returns. loseWave sets
 * that count, starts the next wave and empties the lives, so the level ends within its two frames.
 */
package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.assets.SavedMapInfo;
import tfs.tfsgames.tdp.game.WaveManager;
import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.level.screens.PlayScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.render.scene.Unit;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	static void openLevelSelect(GameDriver game) {
		game.waitFor(LoadingScreen.class);
		game.tap("Select stage");
		game.waitFor(LevelSelectScreen.class);
	}

	static BattleField home(GameDriver game) {
		return game.screen().picker.getCurrent();
	}

	static WaveManager board(GameDriver game) {
		try {
			// The field is private; if it is renamed, the lookup fails as an AssertionError
			// instead of returning null.
			java.lang.reflect.Field field = PlayScreen.class.getDeclaredField("board");
			field.setAccessible(true);
			return (WaveManager) field.get(game.screen());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static List<String> waveGoldLife(GameDriver game) {
		// Order is wave, gold, lives, each being the HUD text right after its label.
		return Arrays.asList(WaveTest.hud(game, "Wave"), WaveTest.hud(game, "$"), WaveTest.hud(game, "Life"));
	}

	/** Starts the wave after the given number played; its arrivals take the last lives. */
	static void loseWave(GameDriver game, int wavesPlayed) {
		board(game).wave = wavesPlayed;
		game.tap("Start");
		home(game).playerStats.lives = 0;
		game.frames(2);
	}

	@Test
	public void startSavesAndLoadSavedGameResumes() {
		GameDriver game = new GameDriver();
		openLevelSelect(game);
		game.tap("Load Saved Game");
		game.frames(10);
		// With nothing saved yet, the tap is expected to leave the level select in place.
		assertTrue("no saved game yet: the level select stays", game.screen() instanceof LevelSelectScreen);
		game.tap("New Game");
		game.waitFor(PlayScreen.class);
		game.frames(2);
		// 1000 − 700 leaves $300, which the load must bring back.
		PlayTest.buy(game, PlayTest.unitOfType(home(game), 1, null), "Ice Tower 1 for $700");
		// Stands for three waves already played, two of their enemies having arrived.
		home(game).playerStats.lives = 13;
		board(game).wave = 3;
		game.tap("Start");
		// The HUD shows 4 after Start, but the resumed game must show 3, the waves played before
		// this one.
		assertEquals("4", WaveTest.hud(game, "Wave"));
		// Counts taken after Start, to compare with the counts after loading.
		int placed = home(game).units.size();
		int props = home(game).overlays.size() + home(game).spawnedUnits.size();
		game.tap("exit");
		openLevelSelect(game);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so that any printed exception fails the test with that output as its
		// message; finally restores System.out even if the wait fails.
		System.setOut(new PrintStream(printed, true));
		try {
			game.tap("Load Saved Game");
			game.waitFor(PlayScreen.class);
			game.frames(2);
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString(), printed.toString().contains("Exception"));
		assertEquals("the route props come back once", props,
				home(game).overlays.size() + home(game).spawnedUnits.size());
		assertEquals(Arrays.asList("3", "300", "13"), waveGoldLife(game));
		Unit tower = null;
		// Restored units are searched in allUnits; if several match, the last one wins.
		for (Object unit : home(game).allUnits) {
			if (((Unit) unit).animator.getUnitData().typeId == 27) {
				tower = (Unit) unit;
			}
		}
		assertNotNull("the ice tower is back", tower);
		// The units left plus the restored ones must equal the count before exit, so the restored
		// units replace the map's units rather than adding to them.
		assertEquals("the saved units replace the map's own", placed, home(game).units.size() + home(game).allUnits.size());
	}

	@Test
	public void levelEndShowsWaveKeepsBestRecordAndReplaysOrExits() {
		GameDriver game = PlayTest.newGame(0);
		PlayScreen first = (PlayScreen) game.screen();
		loseWave(game, 5);
		assertTrue(game.texts().containsAll(Arrays.asList("New Record", "wave", "5", "Replay", "Exit")));
		SavedMapInfo record = new SavedMapInfo();
		record.baseName = "defenceMap16";
		// The record is read back from the saved files under level 0's base name; rank holds the
		// best wave, 5.
		record.loadFrom(game.activity.listSavedFiles());
		assertEquals(5, record.infoStore.rank);
		game.tap("Replay");
		// Replay builds a new PlayScreen; up to 50 frames wait for the instance to change, then
		// two more let it settle.
		for (int i = 0; i < 50 && game.screen() == first; i++) {
			game.frames(1);
		}
		game.frames(2);
		// A replay starts fresh: 0 waves, $1000, 15 lives.
		assertEquals(Arrays.asList("0", "1000", "15"), waveGoldLife(game));
		loseWave(game, 2);
		// Wave 2 is below the record of 5, so the end screen says "Game End" instead of "New
		// Record".
		assertTrue(game.texts().containsAll(Arrays.asList("Game End", "wave", "2")));
		game.tap("Exit");
		openLevelSelect(game);
		// The worse replay leaves the best record at 5.
		assertEquals("5", LevelSelectTest.bestRecord(game));
	}

	@Test
	public void waveTwentyAchievementIsSaved() throws Exception {
		GameDriver game = PlayTest.newGame(0);
		// Stands for nineteen waves played: Start begins wave 20.
		board(game).wave = 19;
		game.tap("Start");
		WaveTest.playWave(game);
		assertTrue("achievements saved", game.activity.listSavedFiles().contains("savedShootingGameAchievements"));
		DataInputStream in = new DataInputStream(game.activity.openFileInput("savedShootingGameAchievements"));
		// Only the first boolean in the file is read.
		assertTrue("first flag, earned at wave 20", in.readBoolean());
		in.close();
	}
}
