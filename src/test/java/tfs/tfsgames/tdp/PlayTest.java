package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.level.screens.PlayScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.render.scene.Unit;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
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
	public void newGameOpensPlayScreenWithHud() {
		GameDriver game = newGame();
		System.out.println("Screen: " + game.screen().getClass().getSimpleName() + ", HUD: " + game.texts());
		assertTrue(game.texts().containsAll(java.util.Arrays.asList("Wave", "1000", "15")));
	}

	static Unit unitOfType(BattleField field, int typeId) {
		for (Object unit : field.units) {
			if (((Unit) unit).animator.getUnitData().typeId == typeId) {
				return (Unit) unit;
			}
		}
		return null;
	}

	@Test
	public void tappingSiteOpensShopAndBuildsTower() {
		GameDriver game = newGame();
		BattleField field = game.screen().picker.getCurrent();
		Unit site = unitOfType(field, 1);
		System.out.println("site " + site.getBody().position + " units " + field.units.size() + " screen " + game.screen().worldCamera.worldToScreen(site.getBody().position) + " edges " + site.body.getModel().edges.size());
		game.tapWorld(site.getBody().position);
		System.out.println("sel " + field.selectedUnits + field.hoverUnits + field.pendingTargets + " " + game.screen().picker.getCurrent().getSelected());
		System.out.println("Shop: " + game.texts());
	}
}
