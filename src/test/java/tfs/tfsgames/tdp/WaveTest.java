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
		PlayScreen p0 = (PlayScreen) game.screen();
		tfs.tfsgames.tdp.render.scene.Unit site = null;
		tfs.tfsgames.tdp.geometry.Vector3 near = new tfs.tfsgames.tdp.geometry.Vector3(-14, 0, 0);
		for (Object o : p0.picker.getCurrent().units) { tfs.tfsgames.tdp.render.scene.Unit u = (tfs.tfsgames.tdp.render.scene.Unit) o; if (u.animator.getUnitData().typeId == 1 && (site == null || tfs.tfsgames.tdp.geometry.Geometry.distance(near, u.getBody().position) < tfs.tfsgames.tdp.geometry.Geometry.distance(near, site.getBody().position))) site = u; }
		System.out.println("site " + site.getBody().position.x + "," + site.getBody().position.y);
		game.tapWorld(site.getBody().position);
		System.out.println("shop " + game.texts());
		game.tap("Gun Tower 1 for $100");
		game.frames(2);
		System.out.println("after buy " + game.texts());
		game.tap("Start");
		for (int i = 0; i < 4; i++) game.tap("" + (i + 1) + "X");
		PlayScreen play = (PlayScreen) game.screen();
		tfs.tfsgames.tdp.r.f.BattleField home = play.sceneGraph.paths.getLeader();
		tfs.tfsgames.tdp.r.f.BattleField opp = (tfs.tfsgames.tdp.r.f.BattleField) play.sceneGraph.paths.members.get(1);
		System.out.println("home units " + home.units.size() + " running " + home.running.size() + " opp units " + opp.units.size() + " running " + opp.running.size() + " tracked " + opp.tracked.size() + " routes " + home.routes.size() + "/" + opp.routes.size());
		for (Object o : home.running) { tfs.tfsgames.tdp.render.scene.Unit u = (tfs.tfsgames.tdp.render.scene.Unit) o; try { java.lang.reflect.Field f = u.getLink().getClass().getDeclaredField("filter"); f.setAccessible(true); tfs.tfsgames.tdp.geometry.BoundingBox bb = (tfs.tfsgames.tdp.geometry.BoundingBox) f.get(u.getLink()); System.out.println("box " + bb.min.x + "," + bb.min.y + "," + bb.min.z + " .. " + bb.max.x + "," + bb.max.y + "," + bb.max.z + " shape " + u.getBody().getModel().shape.min.x + ".." + u.getBody().getModel().shape.max.x + " pos " + u.getBody().position.x + " scale " + u.getBody().scale.x + " stats home " + (u.stats == home)); } catch (Exception e) { throw new RuntimeException(e); } }
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < 30000) {
			game.frames(20);
			try { Thread.sleep(50); } catch (InterruptedException e) {}
			StringBuilder b = new StringBuilder();
			for (Object o : opp.units) { tfs.tfsgames.tdp.render.scene.Unit u = (tfs.tfsgames.tdp.render.scene.Unit) o; b.append(u.getBody().position.x + "," + u.getBody().position.y + "," + u.getBody().position.z + " hp" + u.animator.health + " r" + u.getRotation() + "; "); }
			System.out.println((System.currentTimeMillis() - start) + " HUD: " + game.texts() + " opp " + b);
		}
	}
}
