package tfs.tfsgames.tdp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.render.scene.Unit;

@RunWith(RobolectricTestRunner.class)
public class RegistriesTest {
	private final GameWorld world = new GameWorld();
	private BattleField field;

	/** Loads the stages as New Game does, through every StageCycler step. */
	private static void loadStages() {
		while (StageCycler.advance() != 100) {
		}
	}

	@Before
	public void loadOnce() {
		AssetLoader.assets = TextureLoader.assets = RuntimeEnvironment.getApplication().getAssets();
		loadStages();
		world.reset(2);
		field = world.paths.getLeader();
	}

	private Unit build(ItemEntry entry) {
		Unit unit = UnitSpawner.spawnUnit(entry, new Vector3(), new Vector3());
		field.queueNewUnit(unit);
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
		loadStages();
		assertEquals(towerCount, towers.towers.size());
		assertEquals(tankCount, TankLibrary.getInstance().items.size());
		assertSame(towers.gunTower1, towers.findByPriority(7));
	}

	@Test
	public void siteOffersTowersAndATowerOffersItsUpgradesAndSale() {
		TowerRegistry towers = TowerRegistry.getInstance();
		assertEquals(Arrays.asList("Gun Tower 1 for $100", "Ice Tower 1 for $700", "Damage Tower 1 for $200",
				"dualGunTower2 for $80", "sell for $0"), offers(build(towers.constructionSite)));
		assertEquals(Arrays.asList("Gun Tower 2 for $250", "Gun Tower 3 for $800", "sell for $70"),
				offers(build(towers.gunTower1)));
		assertEquals(100, towers.gunTower2.data.bonusBase);
	}

	@Test
	public void buyingTakesTheFullPriceAndSellingPaysTheSellValue() {
		Unit site = build(TowerRegistry.getInstance().constructionSite);
		SceneEntity buyGunTower = (SceneEntity) site.getLink().entities.get(0);
		field.playerStats.gold = 99;
		buyGunTower.advance();
		assertEquals(99, field.playerStats.gold);
		assertTrue(field.newUnits.isEmpty());
		field.playerStats.gold = 100;
		buyGunTower.advance();
		assertEquals(0, field.playerStats.gold);
		Unit tower = (Unit) field.newUnits.get(0);
		assertEquals("Gun Tower 1", tower.getName());
		field.flushNewUnits();
		List sellTower = tower.getLink().entities;
		((SceneEntity) sellTower.get(sellTower.size() - 1)).advance();
		assertEquals(70, field.playerStats.gold);
		assertEquals(1, tower.getRotation());
		assertEquals("Construction Site", ((Unit) field.newUnits.get(0)).getName());
	}

	@Test
	public void wavesGrowAsLevelStatsSaysAndOnlyKillsPayBounty() {
		LevelStats wave = new LevelStats();
		int[][] expected = {{1, 100, 10}, {60, 1200, 30}, {150, 2000, 50}};
		for (int[] row : expected) {
			wave.setLevel(row[0]);
			assertEquals(row[1], wave.health);
			assertEquals(row[2], wave.count);
		}
		WaveManager waves = new WaveManager(world, new TransformList(), new TransformList());
		int gold = field.playerStats.gold;
		for (int health : new int[] {0, 50}) {
			Unit tank = UnitFactory.createUnit(new ItemEntry(), new Vector3(), new Vector3());
			tank.animator.bounty = 30;
			tank.animator.health = health;
			tank.setRotation(health == 0 ? 5 : 1);
			waves.units.add(tank);
		}
		waves.removeDeadUnits();
		assertEquals(gold + 30, field.playerStats.gold);
		assertTrue(waves.units.isEmpty());
	}
}
