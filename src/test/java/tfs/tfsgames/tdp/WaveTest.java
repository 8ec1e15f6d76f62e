package tfs.tfsgames.tdp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.level.screens.PlayScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class WaveTest {
	static GameDriver newGame() {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		game.tap("Select stage");
		game.waitFor(LevelSelectScreen.class);
		game.tap("New Game");
		game.waitFor(PlayScreen.class);
		game.frames(2);
		return game;
	}

	@Test
	public void waveRuns() {
		GameDriver game = newGame();
		System.out.println("Screen: " + game.screen().getClass().getSimpleName() + ", HUD: " + game.texts());
		game.tap("Start");
		for (int i = 0; i < 4; i++) game.tap("" + (i + 1) + "X");
		PlayScreen play = (PlayScreen) game.screen();
		tfs.tfsgames.tdp.r.f.BattleField home = play.sceneGraph.paths.getLeader();
		tfs.tfsgames.tdp.r.f.BattleField opp = (tfs.tfsgames.tdp.r.f.BattleField) play.sceneGraph.paths.members.get(1);
		System.out.println("home units " + home.units.size() + " running " + home.running.size() + " opp units " + opp.units.size() + " running " + opp.running.size() + " tracked " + opp.tracked.size() + " routes " + home.routes.size() + "/" + opp.routes.size());
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < 30000) {
			game.frames(20);
			try { Thread.sleep(50); } catch (InterruptedException e) {}
			StringBuilder b = new StringBuilder();
			for (Object o : opp.units) { tfs.tfsgames.tdp.render.scene.Unit u = (tfs.tfsgames.tdp.render.scene.Unit) o; b.append(u.getBody().position.x + "," + u.getBody().position.y + " hp" + u.animator.health + " r" + u.getRotation() + "; "); }
			System.out.println((System.currentTimeMillis() - start) + " HUD: " + game.texts() + " opp " + b);
		}
	}
}
