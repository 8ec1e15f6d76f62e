/*
 * Drives the game through its real title, level select and play screens with GameDriver, then
 * checks the play HUD, the shop a construction site opens, tower upgrade and sale, ground
 * targeting and each level's route. newGame is the shared entry point, and the save and wave tests
 * also start from the play screen it returns. unitOfType and buy find units by their data's typeId
 * and act on them through world taps. Each test therefore reads the field from picker.getCurrent()
 * and inspects it after every purchase to see what changed.
 */
package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.level.screens.PlayScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.route.Route;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** Title, Select stage, `>` to the level, New Game. */
	static GameDriver newGame(int level) {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		game.tap("Select stage");
		game.waitFor(LevelSelectScreen.class);
		// Each tap of ">" moves the selection one level on, so 0 keeps the first level and 2
		// reaches the third.
		for (int i = 0; i < level; i++) {
			game.tap(">");
		}
		game.tap("New Game");
		game.waitFor(PlayScreen.class);
		game.frames(2);
		return game;
	}

	@Test
	public void newGameOpensPlayScreenWithHud() {
		GameDriver game = newGame(0);
		System.out.println("Screen: " + game.screen().getClass().getSimpleName() + ", HUD: " + game.texts());
		assertTrue(game.screen() instanceof PlayScreen);
		assertTrue(game.texts().containsAll(Arrays.asList("Wave", "$", "1000", "Life", "15")));
		// Type 1 is the unit the later tests turn into towers, so a fresh field must hold at least
		// one.
		assertNotNull(unitOfType(game.screen().picker.getCurrent(), 1, null));
	}

	/** The field's first unit of the tower type, at the point when one is given. */
	static Unit unitOfType(BattleField field, int typeId, Vector3 at) {
		for (Object each : field.units) {
			Unit unit = (Unit) each;
			// The distance must be exactly 0; tests pass the position of the unit a tower
			// replaced, so the new unit must sit on that very point, not merely near it.
			if (unit.animator.getUnitData().typeId == typeId
					&& (at == null || Geometry.distance(at, unit.getBody().position) == 0)) {
				return unit;
			}
		}
		// Null when no unit of the type, or none at the point, is on the field; the tests assert
		// on that null.
		return null;
	}

	/** Taps the unit in the world, then a button of the shop it opens. */
	static void buy(GameDriver game, Unit unit, String button) {
		game.tapWorld(unit.getBody().position);
		game.tap(button);
		game.frames(2);
	}

	@Test
	public void tappingSiteOpensShopAndBuildsTower() {
		GameDriver game = newGame(0);
		BattleField field = game.screen().picker.getCurrent();
		Unit site = unitOfType(field, 1, null);
		buy(game, site, "Ice Tower 1 for $700");
		// 1000 − 700 leaves 300.
		assertTrue(game.texts().contains("300"));
		assertFalse(field.units.contains(site));
		// The site is gone and a type 27 unit stands exactly where it was.
		assertNotNull(unitOfType(field, 27, site.getBody().position));
		Unit other = unitOfType(field, 1, null);
		// With only $300 left, this purchase must fail: gold stays 300 and the second site stays
		// on the field.
		buy(game, other, "Ice Tower 1 for $700");
		assertTrue(game.texts().contains("300"));
		assertTrue(field.units.contains(other));
	}

	@Test
	public void upgradeAndSellTowerFromItsShop() {
		GameDriver game = newGame(0);
		BattleField field = game.screen().picker.getCurrent();
		buy(game, unitOfType(field, 1, null), "Gun Tower 1 for $100");
		Unit tower = unitOfType(field, 7, null);
		buy(game, tower, "Gun Tower 2 for $250");
		// 1000 − 100 − 250 = 650, and no type 7 unit remains because the upgrade replaced it.
		assertTrue(game.texts().contains("650"));
		assertNull(unitOfType(field, 7, null));
		Unit upgraded = unitOfType(field, 8, null);
		buy(game, upgraded, "sell for $100");
		// The sale adds $100 (650 + 100 = 750), and a type 1 site comes back at the tower's
		// position.
		assertTrue(game.texts().contains("750"));
		assertFalse(field.units.contains(upgraded));
		assertNotNull(unitOfType(field, 1, upgraded.getBody().position));
	}

	@Test
	public void targetRayOnTheGroundSendsThePointToTheSelectedUnit() {
		BattleField field = newGame(0).screen().picker.getCurrent();
		// The walls join the ray's targets so the downward ray has ground to hit.
		field.world.collisions.raycastTargets.addAll(field.world.collisions.walls);
		Unit site = unitOfType(field, 1, null);
		field.selectedUnits.add(site);
		Vector3 at = site.getBody().position;
		// A vertical ray from 50 above to 50 below the site's point.
		field.targetAt(new Vector3(at.x, at.y, 50), new Vector3(at.x, at.y, -50));
		// targetAt leaves a Transform first in the selected unit's buffer; only its x and y are
		// compared, within 0.01.
		Vector3 sent = ((Transform) site.buffer.items.get(0)).position;
		assertEquals(0, Geometry.distanceXY(at, sent), 0.01);
	}

	@Test
	public void everyLevelLoadsWithSitesAndRouteToArrival() {
		for (int level = 0; level < 3; level++) {
			GameDriver game = newGame(level);
			// Level n loads base name "defenceMap" + (16 + n), so level 0 is defenceMap16.
			assertEquals("defenceMap" + (16 + level), game.screen().levelHolder.getLevel().baseName);
			BattleField field = game.screen().picker.getCurrent();
			assertNotNull(unitOfType(field, 1, null));
			Route route = (Route) field.routes.get(0);
			assertTrue(route.segments.size() > 2);
			Unit arrival = (Unit) field.running.get(0);
			// The route's end is mapped into the arrival's own space with its inverse bones, so
			// the shape test works in model coordinates; the end must fall inside the shape and
			// the start outside it.
			Vector3 end = new Vector3(route.getLast().position).transformInverse(arrival.getBody().getBones());
			assertTrue(arrival.getBody().getModel().shape.containsPoint(end));
			assertFalse(arrival.getBody().getModel().shape.containsPoint(
					new Vector3(route.getFirst().position).transformInverse(arrival.getBody().getBones())));
		}
	}
}
