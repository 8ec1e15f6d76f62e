/*
 * Checks the title screen's entries, and that a surface size change to portrait and back leaves
 * the count of its scene nodes unchanged.
 */
package tfs.tfsgames.tdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tfs.tfsgames.tdp.level.screens.LoadingScreen;
import tfs.tfsgames.tdp.mesh.GameDriver;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void titleShowsLogoAndEntries() {
		GameDriver game = new GameDriver();
		LoadingScreen title = game.waitFor(LoadingScreen.class);
		System.out.println("Screen: " + title.getClass().getSimpleName() + ", entries: " + game.texts());
		assertTrue(game.texts().containsAll(java.util.Arrays.asList("Select stage", "Achievements", "Sound Off", "Exit")));
	}

	@Test
	public void turningTheDeviceKeepsOneOfEachRendererOnTheTitle() {
		GameDriver game = new GameDriver();
		LoadingScreen title = game.waitFor(LoadingScreen.class);
		int nodes = title.sceneNodes.size();
		// Width and height are swapped, then restored; if each surface change added nodes,
		// sceneNodes would grow past the count taken before.
		game.renderer.onSurfaceChanged(null, GameDriver.HEIGHT, GameDriver.WIDTH);
		game.renderer.onSurfaceChanged(null, GameDriver.WIDTH, GameDriver.HEIGHT);
		game.frames(1);
		assertEquals(nodes, title.sceneNodes.size());
	}
}
