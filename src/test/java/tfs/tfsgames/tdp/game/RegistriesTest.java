/*
 * Tests the tower and tank registries, and the units they build, without the play screen. Stages
 * load directly through StageCycler, then a GameWorld reset gives a field to spawn into. build
 * spawns a unit from an ItemEntry at the origin and flushes the field's queue, so the unit is in
 * field.units at once. offers lists the button names of the shop the unit links to. Also checked
 * are a second stage load, a target panel release, a field save and load round trip, and wave
 * stats by level.
 */
package tfs.tfsgames.tdp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.entity.SceneEntity;
import tfs.tfsgames.tdp.factory.UnitFactory;
import tfs.tfsgames.tdp.game.data.ItemEntry;
import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.ui.shop.ShootingTargetPanel;

@RunWith(RobolectricTestRunner.class)
public class RegistriesTest {
	private final GameWorld world = new GameWorld();
	private BattleField field;

	/** Loads the stages as New Game does, through every StageCycler step. */
	private static void loadStages() {
		// The loop ends only when advance returns 100.
		while (StageCycler.advance() != 100) {
		}
	}

	@Before
	public void loadStagesAndField() {
		// Both loaders read from the Robolectric application's assets, so the stage files are
		// found.
		AssetLoader.assets = TextureLoader.assets = RuntimeEnvironment.getApplication().getAssets();
		loadStages();
		// The save test below also reads members.get(1), a second field after this reset.
		world.reset(2);
		field = world.paths.getLeader();
	}

	private Unit build(ItemEntry entry) {
		Unit unit = UnitSpawner.spawnUnit(entry, new Vector3(), new Vector3());
		field.queueNewUnit(unit);
		// queueNewUnit only queues; flushNewUnits moves the unit into units.
		field.flushNewUnits();
		return unit;
	}

	private static List<String> offers(Unit unit) {
		List<String> names = new ArrayList<>();
		for (Object button : unit.getLink().entities) {
			names.add(((SceneEntity) button).getName());
		}
		return names;
	}

	@Test
	public void secondStageLoadAddsNothingTwice() {
		TowerRegistry towers = TowerRegistry.getInstance();
		int towerCount = towers.towers.size();
		int tankCount = TankLibrary.getInstance().items.size();
		// A second pass must add no towers or tanks, and findByPriority(7) must still return the
		// same gunTower1 object.
		loadStages();
		assertEquals(towerCount, towers.towers.size());
		assertEquals(tankCount, TankLibrary.getInstance().items.size());
		assertSame(towers.gunTower1, towers.findByPriority(7));
	}

	@Test
	public void siteOffersTowersAndATowerOffersItsUpgradesAndSale() {
		TowerRegistry towers = TowerRegistry.getInstance();
		assertEquals(Arrays.asList("Gun Tower 1 for $100", "Ice Tower 1 for $700", "Damage Tower 1 for $200",
				"dualGunTower2 for $80", "Missile Tower 1 for $300", "dualGunTower1 for $80", "sell for $0"),
				offers(build(towers.constructionSite)));
		assertEquals(Arrays.asList("Gun Tower 2 for $250", "Gun Tower 3 for $800", "sell for $70"),
				offers(build(towers.gunTower1)));
		assertEquals(Arrays.asList("Railgun for $1000", "sell for $1000"), offers(build(towers.gatlingTower1)));
		// gunTower2 sells for 100, the amount the upgrade-and-sell play test expects.
		assertEquals(100, towers.gunTower2.data.sellValue);
		assertEquals("Laser tower 2", towers.findByPriority(26).data.name);
		assertTrue(towers.discreteLaserTower2.data.attackCost > towers.discreteLaserTower1.data.attackCost);
	}

	@Test
	public void targetPanelReleaseWithNothingLockedDoesNothing() {
		Unit unit = build(TowerRegistry.getInstance().gunTower1);
		ShootingTargetPanel panel = new ShootingTargetPanel(unit);
		Transform release = new Transform();
		release.id = -23;
		unit.queue.items.add(release);
		panel.tick(16);
		// After the tick, createHandle(0) must still report id −1, so the release locked nothing.
		assertEquals(-1, panel.createHandle(0).id);
	}

	@Test
	public void savedTowerComesBackAtItsPlaceAndLevelPastAnUntypedUnit() {
		// This untyped unit goes straight into units, before the tower; the load must bring back
		// only the tower, hence one incoming unit.
		field.units.add(UnitFactory.createUnit(new ItemEntry(), new Vector3(), new Vector3()));
		Unit tower = build(TowerRegistry.getInstance().gunTower1);
		tower.body.position.set(4, 5, 0);
		// One levelUp takes the tower from level 1 to 2, the level the load must restore.
		tower.animator.levelUp();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		field.save(new DataOutputStream(bytes));
		BattleField loaded = (BattleField) world.paths.members.get(1);
		loaded.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(1, loaded.incoming.size());
		Unit back = (Unit) loaded.incoming.get(0);
		assertEquals("Gun Tower 1", back.getName());
		assertEquals(5, back.body.position.y, 0);
		assertEquals(2, back.animator.level);
		loaded.update(16);
		// The first update after the load must leave the field out of cooldown.
		assertFalse(loaded.isCoolingDown());
	}

	@Test
	public void wavesGrowInHealthAndCountUpToTheirCaps() {
		LevelStats wave = new LevelStats();
		// Each row is a level followed by its expected health and count.
		int[][] expected = {{1, 100, 10}, {60, 1200, 30}, {150, 2000, 50}};
		for (int[] row : expected) {
			wave.setLevel(row[0]);
			assertEquals(row[1], wave.health);
			assertEquals(row[2], wave.count);
		}
	}
}
