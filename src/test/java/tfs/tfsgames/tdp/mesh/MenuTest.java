/*
 * Drives the running game to its loading screen and checks that the "Select stage" label, inside
 * one of the screen's root nodes, takes taps only within its bounds. A tap just past its edge must
 * leave the screen in place, and a tap at its middle must open level selection.
 */
package tfs.tfsgames.tdp.mesh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.level.screens.LevelSelectScreen;
import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.support.Layout;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Only y is flipped into layout space; x goes to screenToLocal as given.
	 */
	private static boolean hits(Node node, float x, float y) {
		return node.bounds.containsPoint(node.screenToLocal(x, Layout.flipY(new Vector3(x, y)).y));
	}

	@Test
	public void labelSitsInItsPanelAndTakesOnlyTouchesInside() {
		GameDriver game = new GameDriver();
		game.waitFor(LoadingScreen.class);
		Node label = game.find("Select stage");
		Node panel = null;
		for (Object root : game.screen().sceneNodes) {
			if (((Node) root).getItems().contains(label)) {
				panel = (Node) root;
			}
		}
		assertNotNull(panel);
		float[] inside = GameDriver.pointOn(label);
		assertTrue(hits(panel, inside[0], inside[1]));
		// Straight up from the label's middle to the first point it does not take.
		float y = inside[1];
		while (hits(label, inside[0], y)) {
			y--;
		}
		// The tap lands two pixels past the first missed row, clear of the edge, and ten frames
		// give it time to act before the screen is checked.
		game.tap(inside[0], y - 2);
		game.frames(10);
		assertTrue(game.screen() instanceof LoadingScreen);
		game.tap(inside[0], inside[1]);
		game.waitFor(LevelSelectScreen.class);
	}
}
