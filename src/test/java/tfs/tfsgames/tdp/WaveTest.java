/*
 * Plays real waves on level 0 and checks lives and gold afterwards. Also covers the message
 * queue's order, zoom and speed buttons, the range mark, Build and View unit. playWave is the
 * shared loop, also used by the save test: it raises speed to 5X, steps frames with real sleeps
 * until the wave manager reports idle, then taps speed back round to 1X. Every enemy either
 * arrives, costing a life, or dies, paying a bounty, so lives and gold together account for a
 * whole wave.
 */
package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.game.WaveManager;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.hud.Message;
import tfs.tfsgames.tdp.hud.MessageQueue;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.level.screens.PlayScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.render.scene.Mover;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.route.Route;
import tfs.tfsgames.tdp.route.Waypoint;

@RunWith(RobolectricTestRunner.class)
public class WaveTest {
	static String hud(GameDriver game, String label) {
		List<String> texts = game.texts();
		// The value is the text right after its label; when the label is absent, indexOf gives −1
		// and the first text comes back.
		return texts.get(texts.indexOf(label) + 1);
	}

	/** Plays the wave at 5X to its end, each frame a full 50 ms step of the game's clock. */
	static void playWave(GameDriver game) throws Exception {
		for (int i = 1; i < 5; i++) {
			// Taps 1X, 2X, 3X and 4X; each tap finds the label the previous one set, leaving the
			// speed at 5X.
			game.tap(i + "X");
		}
		WaveManager board = SaveTest.board(game);
		// At most 600 frames of 50 ms, about 30 s of clock, and the loop stops early once the
		// board is idle.
		for (int i = 0; i < 600 && !board.idle; i++) {
			Thread.sleep(50);
			game.frames(1);
		}
		// Tapping 5X wraps the speed to 1X for whatever follows.
		game.tap("5X");
	}

	/** The field's unit of the type nearest the point. */
	static Unit nearest(BattleField field, int typeId, Vector3 point) {
		Unit found = null;
		for (Object each : field.units) {
			Unit unit = (Unit) each;
			if (unit.animator.getUnitData().typeId == typeId && (found == null
					|| Geometry.distance(point, unit.getBody().position) < Geometry.distance(point, found.getBody().position))) {
				found = unit;
			}
		}
		return found;
	}

	@Test
	public void enemiesWalkToArrivalOrAreShotForBounty() throws Exception {
		GameDriver game = PlayTest.newGame(0);
		BattleField home = game.screen().picker.getCurrent();
		// Wave 1 with no tower: its eleven enemies walk the route to the arrival, a life each. Start
		// starts no other wave while one runs.
		game.tap("Start");
		game.tap("Start");
		assertEquals("1", hud(game, "Wave"));
		playWave(game);
		// 15 lives − 11 arrivals = 4, and gold stays at 1000.
		assertEquals(Arrays.asList("1", "1000", "4"), Arrays.asList(hud(game, "Wave"), hud(game, "$"), hud(game, "Life")));
		// A gun tower at the route's first corner shoots all of wave 2: $10 a kill, then $30 for the defence.
		Waypoint corner = (Waypoint) ((Route) home.routes.get(0)).segments.get(1);
		game.tapWorld(nearest(home, 1, corner.position).getBody().position);
		game.tap("Gun Tower 1 for $100");
		game.tap("Start");
		playWave(game);
		// 1000 − 100 + 11 × 10 + 30 = 1040, with lives still at 4.
		assertEquals(Arrays.asList("2", "1040", "4"), Arrays.asList(hud(game, "Wave"), hud(game, "$"), hud(game, "Life")));
	}

	@Test
	public void missileTowerFromASiteShootsEnemiesForBounty() throws Exception {
		GameDriver game = PlayTest.newGame(0);
		BattleField home = game.screen().picker.getCurrent();
		Waypoint corner = (Waypoint) ((Route) home.routes.get(0)).segments.get(1);
		game.tapWorld(nearest(home, 1, corner.position).getBody().position);
		game.tap("Missile Tower 1 for $300");
		game.tap("Start");
		playWave(game);
		// Each of wave 1's eleven enemies either arrives, a life, or falls to the missiles, $10.
		int kills = Integer.parseInt(hud(game, "Life")) - 4;
		assertTrue(kills > 0);
		assertEquals(String.valueOf(700 + 10 * kills), hud(game, "$"));
	}

	@Test
	public void messagesExpiringTogetherLeaveTheLiveOneFirst() {
		MessageQueue messages = new MessageQueue();
		messages.addMessage("Wave 1");
		messages.addMessage("Wave 2");
		messages.tick(2000);
		messages.addMessage("Wave 3");
		// When Wave 4 is added, Waves 1 and 2 are 3500 ms old and Wave 3 is 1500 ms old; the queue
		// must then hold Wave 3 first and Wave 4 second.
		messages.tick(1500);
		messages.addMessage("Wave 4");
		assertEquals("Wave 3", ((Message) messages.slots.get(0)).text.toString());
		assertEquals("Wave 4", ((Message) messages.slots.get(1)).text.toString());
	}

	/** The length of the route from its first to its last point on the screen. */
	static float span(PlayScreen play, Route route) {
		// The on-screen distance between the route's ends grows as the camera closes in, which
		// makes it a measure of zoom.
		return Geometry.distance(play.worldCamera.worldToScreen(route.getFirst().position),
				play.worldCamera.worldToScreen(route.getLast().position));
	}

	@Test
	public void hudButtons() {
		GameDriver game = PlayTest.newGame(0);
		PlayScreen play = (PlayScreen) game.screen();
		BattleField home = play.picker.getCurrent();
		Route route = (Route) home.routes.get(0);
		// Zoom: the route's ends draw farther apart with + and back with -; the camera stops 60 above
		// the ground, so from 90 the third + does nothing.
		float span = span(play, route);
		game.tap("+");
		assertTrue(span(play, route) > span + 10);
		game.tap("-");
		// Back to the first span, within a tenth of a pixel.
		assertEquals(span, span(play, route), 0.1);
		game.tap("+");
		game.tap("+");
		span = span(play, route);
		game.tap("+");
		assertEquals(span, span(play, route), 0.1);
		// Speed steps 1X to 5X (each tap finds the label it set), then wraps to 1X.
		for (int i = 1; i <= 5; i++) {
			game.tap(i + "X");
		}
		// Five taps take the speed from 1X past 5X and round to 1X again.
		assertTrue(game.texts().contains("1X"));
		// Show range marks the selected tower's range around it.
		Unit site = nearest(home, 1, ((Waypoint) route.segments.get(1)).position);
		game.tapWorld(site.getBody().position);
		game.tap("Gun Tower 1 for $100");
		game.frames(2);
		Unit tower = nearest(home, 7, site.getBody().position);
		game.tapWorld(tower.getBody().position);
		game.tap("Show range");
		// The range mark is the last part added; its x scale equals maxRange and it sits on the
		// tower's x and y.
		Mover range = (Mover) home.parts.get(home.parts.size() - 1);
		assertEquals(tower.animator.maxRange, range.scale.x, 0);
		assertEquals(0, Geometry.distanceXY(tower.getBody().position, range.position), 0);
		// Build selects the field's first unit and opens its shop; View unit centres it.
		game.tap("Build");
		assertTrue(game.texts().contains("Construction Site"));
		game.tap("View unit");
		Vector3 seen = play.worldCamera.worldToScreen(((Unit) home.units.get(0)).getBody().position);
		// View unit must put units.get(0) at the centre of sceneRect, (x + z/2, y + w/2), within
		// one pixel.
		assertEquals(play.sceneRect.x + play.sceneRect.z / 2, seen.x, 1);
		assertEquals(play.sceneRect.y + play.sceneRect.w / 2, seen.y, 1);
		game.tap("exit");
		// exit returns to the title screen.
		game.waitFor(LoadingScreen.class);
		assertTrue(game.texts().contains("Select stage"));
	}
}
