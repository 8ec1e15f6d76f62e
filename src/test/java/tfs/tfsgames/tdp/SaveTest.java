package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.level.screens.PlayScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	private static GameDriver newGame() {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		game.tap("Select stage");
		game.waitFor(LevelSelectScreen.class);
		game.tap("New Game");
		game.waitFor(PlayScreen.class);
		game.frames(3);
		return game;
	}

	@Test
	public void startSavesAndLoadResumes() {
		GameDriver game = newGame();
		System.out.println("Screen: " + game.screen().getClass().getSimpleName() + " " + game.texts());
	}
}
