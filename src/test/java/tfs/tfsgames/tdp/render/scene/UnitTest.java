/*
 * Builds a two-field GameWorld and checks unit behaviour on it: route following, choice of target,
 * stopping a retreat, bullet damage, fading, and a child node following its parent. home and
 * enemies are the first and second fields made by reset(2). Units come from UnitFactory and go
 * straight onto a field.
 */
package tfs.tfsgames.tdp.render.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tfs.tfsgames.tdp.behavior.AlignToTargetBehavior;
import tfs.tfsgames.tdp.behavior.TargetTrackingBehavior;
import tfs.tfsgames.tdp.behavior.WaypointFollowBehavior;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.factory.UnitFactory;
import tfs.tfsgames.tdp.game.data.ItemEntry;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.Node;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.route.Route;
import tfs.tfsgames.tdp.route.Waypoint;
import tfs.tfsgames.tdp.unitdata.UnitBase;

@RunWith(RobolectricTestRunner.class)
public class UnitTest {
	private final GameWorld world = new GameWorld();
	private final BattleField home;
	private final BattleField enemies;

	public UnitTest() {
		// Points both loaders at the app's packaged assets before reset(2) builds the fields read
		// below.
		AssetLoader.assets = TextureLoader.assets = RuntimeEnvironment.getApplication().getAssets();
		world.reset(2);
		home = (BattleField) world.paths.members.get(0);
		enemies = (BattleField) world.paths.members.get(1);
	}

	private static Unit unit(BattleField field, ItemEntry entry, float x) {
		Unit unit = UnitFactory.createUnit(entry, new Vector3(x, 0, 0), new Vector3(1, 0, 0));
		// The unit is queued and flushed at once, so it is on its field before the caller ticks
		// it.
		field.queueNewUnit(unit);
		field.flushNewUnits();
		return unit;
	}

	private static ItemEntry gunTower() {
		ItemEntry entry = new ItemEntry();
		entry.data.setGunTower1Stats();
		return entry;
	}

	@Test
	public void enemyFollowsItsRouteAndLeavesAtItsEnd() {
		Unit tank = unit(home, new ItemEntry(), 0);
		Route route = new Route();
		float[][] points = {{10, 0}, {10, 10}, {-5, 10}};
		for (float[] point : points) {
			Waypoint waypoint = new Waypoint();
			waypoint.position.set(point[0], point[1], 0);
			route.segments.add(waypoint);
		}
		WaypointFollowBehavior follow = new WaypointFollowBehavior();
		follow.attach(tank);
		follow.setPath(route);
		tank.body.addBehavior(follow);
		// Leaving at the route's end must take this count from 1 to 0.
		home.pending.count = 1;
		float[] closest = {99, 99, 99};
		// Ticks 16 ms at a time, at most 3000 times (48 s), until getRotation() reports 1. Each
		// tick records the closest x-y distance the tank came to each waypoint.
		for (int i = 0; i < 3000 && tank.getRotation() != 1; i++) {
			tank.tick(16);
			for (int p = 0; p < 3; p++) {
				closest[p] = Math.min(closest[p], Geometry.distanceXY(tank.body.position, ((Waypoint) route.segments.get(p)).position));
			}
		}
		assertEquals(1, tank.getRotation());
		for (float distance : closest) {
			// Passing within 1 unit of a waypoint counts as reaching it.
			assertTrue(distance < 1);
		}
		assertEquals(0, home.pending.count);
	}

	@Test
	public void towerTargetsTheNearestEnemyInRangeOnly() {
		Unit tower = unit(home, gunTower(), 0);
		// Each unit is ticked once before targeting starts, and tracking gets 600 ms per tick.
		tower.tick(0);
		TargetTrackingBehavior tracking = new TargetTrackingBehavior();
		tracking.attach(tower, tower.body);
		// This unit sits 5 beyond the tower's range, so no target may be chosen.
		unit(enemies, new ItemEntry(), tower.animator.range + 5).tick(0);
		tracking.tick(600);
		assertNull(tracking.target);
		unit(enemies, new ItemEntry(), 6).tick(0);
		// With enemies at 6 and 3, the one at 3 must be chosen as the nearest.
		Unit near = unit(enemies, new ItemEntry(), 3);
		near.tick(0);
		tracking.tick(600);
		assertSame(near, tracking.target);
	}

	@Test
	public void movingUnitStopsHeadingAwayFromAnEnemyInSight() {
		Unit tank = unit(home, new ItemEntry(), 0);
		tank.body.velocity.set(-1, 0, 0);
		// The enemy sits 3 ahead in +x while the tank moves in -x, so one tick of the behaviour
		// must zero the x velocity.
		unit(enemies, new ItemEntry(), 3);
		AlignToTargetBehavior align = new AlignToTargetBehavior();
		align.attach(tank);
		align.tick(16);
		assertEquals(0, tank.body.velocity.x, 0.001f);
	}

	@Test
	public void aShotLowersTheTargetsHealthOnce() {
		Unit tower = unit(home, gunTower(), 0);
		tower.tick(0);
		// The tank sits half a unit from the tower, so the shot reaches it within five 16 ms
		// ticks. Health must drop by the damage exactly once, not once per tick.
		Unit tank = unit(enemies, new ItemEntry(), 0.5f);
		int damage = tower.animator.getDamage();
		int health = tank.animator.health;
		Bullet shot = new Bullet();
		shot.owner = tower;
		shot.target = tank;
		shot.weapon = new UnitBase();
		for (int i = 0; i < 5; i++) {
			shot.tick(16);
		}
		assertEquals(health - damage, tank.animator.health);
	}

	@Test
	public void fadeFollowsTimeAndAChildFollowsItsMovingParent() {
		Fader fader = new Fader();
		fader.setSpeed(0.5f, 0);
		// setSpeed(0.5, 0) over a 1000 ms tick must give a phase of 0.5.
		fader.tick(1000);
		assertEquals(0.5f, fader.phase[0], 0.0001f);

		Node panel = new Node();
		Node label = new Node();
		panel.attach(label);
		panel.update(16);
		panel.getAnimationState().position.set(5, 0, 0);
		// The panel is updated once before the move and once after, so the label must pick up the
		// new position: screen x 5 maps to the label's local 0.
		panel.update(16);
		assertEquals(0, label.screenToLocal(5, 0).x, 0.0001f);
	}
}
