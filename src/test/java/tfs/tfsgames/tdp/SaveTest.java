package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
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

	static void play(GameDriver game, String entry) {
		game.tap(entry);
		game.waitFor(PlayScreen.class);
		game.frames(2);
	}

	static GameDriver newGame() {
		GameDriver game = new GameDriver();
		openLevelSelect(game);
		play(game, "New Game");
		return game;
	}

	static BattleField home(GameDriver game) {
		return game.screen().picker.getCurrent();
	}

	static WaveManager board(GameDriver game) {
		try {
			java.lang.reflect.Field field = PlayScreen.class.getDeclaredField("board");
			field.setAccessible(true);
			return (WaveManager) field.get(game.screen());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The HUD value shown after its label. */
	static String hud(GameDriver game, String label) {
		List<String> texts = game.texts();
		return texts.get(texts.indexOf(label) + 1);
	}

	static int unitsOfType(BattleField field, int typeId) {
		int count = 0;
		for (List units : Arrays.asList(field.units, field.allUnits)) {
			for (Object unit : units) {
				if (((Unit) unit).animator.getUnitData().typeId == typeId) {
					count++;
				}
			}
		}
		return count;
	}

	static Unit site(BattleField field) {
		for (Object unit : field.units) {
			if (((Unit) unit).animator.getUnitData().typeId == 1) {
				return (Unit) unit;
			}
		}
		return null;
	}

	/** Sets lives to zero as the arrivals of the wave just started would. */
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
		assertTrue("no saved game yet: the level select stays", game.screen() instanceof LevelSelectScreen);
		play(game, "New Game");
		game.tapWorld(site(home(game)).getBody().position);
		game.tap("Ice Tower 1 for $700");
		game.frames(2);
		// Stands for three waves already played, two of their enemies having arrived.
		home(game).playerStats.lives = 13;
		board(game).wave = 3;
		game.tap("Start");
		assertEquals("4", hud(game, "Wave"));
		game.tap("exit");
		openLevelSelect(game);
		play(game, "Load Saved Game");
		assertEquals(Arrays.asList("3", "300", "13"), Arrays.asList(hud(game, "Wave"), hud(game, "$"), hud(game, "Life")));
		assertEquals(1, unitsOfType(home(game), 27));
	}

	@Test
	public void levelEndShowsWaveKeepsBestRecordAndReplaysOrExits() {
		GameDriver game = newGame();
		PlayScreen first = (PlayScreen) game.screen();
		loseWave(game, 5);
		assertTrue(game.texts().containsAll(Arrays.asList("New Record", "wave", "5", "Replay", "Exit")));
		SavedMapInfo record = new SavedMapInfo();
		record.baseName = "defenceMap16";
		record.loadFrom(game.activity.listSavedFiles());
		assertEquals(5, record.infoStore.rank);
		game.tap("Replay");
		for (int i = 0; i < 50 && game.screen() == first; i++) {
			game.frames(1);
		}
		game.frames(2);
		assertEquals(Arrays.asList("0", "1000", "15"), Arrays.asList(hud(game, "Wave"), hud(game, "$"), hud(game, "Life")));
		loseWave(game, 2);
		assertTrue(game.texts().containsAll(Arrays.asList("Game End", "wave", "2")));
		game.tap("Exit");
		openLevelSelect(game);
		List<String> texts = game.texts();
		assertEquals("5", texts.get(texts.indexOf("Best record") + 1));
	}

	@Test
	public void waveTwentyAchievementIsSaved() throws Exception {
		GameDriver game = newGame();
		// Stands for nineteen waves played: Start begins wave 20, played at 5X.
		board(game).wave = 19;
		game.tap("Start");
		for (int i = 1; i < 5; i++) {
			game.tap(i + "X");
		}
		long start = System.currentTimeMillis();
		while (!game.activity.listSavedFiles().contains("savedShootingGameAchievements")
				&& System.currentTimeMillis() - start < 60000) {
			game.frames(1);
			Thread.sleep(40);
		}
		DataInputStream in = new DataInputStream(game.activity.openFileInput("savedShootingGameAchievements"));
		assertTrue("first flag, earned at wave 20", in.readBoolean());
		in.close();
	}
}
