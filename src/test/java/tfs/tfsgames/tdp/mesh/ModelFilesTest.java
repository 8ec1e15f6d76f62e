package tfs.tfsgames.tdp.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tfs.tfsgames.tdp.assets.MapLayer;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.loaders.ModelLoader;
import tfs.tfsgames.tdp.loaders.UnitLoader;
import tfs.tfsgames.tdp.route.Route;
import tfs.tfsgames.tdp.route.Waypoint;
import tfs.tfsgames.tdp.support.TreeNode;
import tfs.tfsgames.tdp.support.TreeParser;

@RunWith(RobolectricTestRunner.class)
public class ModelFilesTest {
	static final String TOWERS = "arr_rs_defenceGame/defenceTowers/";

	@Before
	public void useAppAssets() {
		AssetLoader.assets = RuntimeEnvironment.getApplication().getAssets();
	}

	@Test
	public void modelFileGivesItsArraysAndHeaderAndLeavesAbsentPartsEmpty() {
		BufferedMesh site = new BufferedMesh();
		ModelLoader.loadModel(TOWERS + "[unit=constructionSite]body", site);
		assertEquals(108, site.vertices.length);
		assertEquals(72, site.texCoords.length);
		assertNull(site.colors);
		assertEquals(108, site.normals.length);
		assertEquals("body", site.label);
		assertEquals("body", site.primaryTag);
		assertFalse(site.hasFrame);
		assertTrue(site.labels.isEmpty());
		assertTrue(site.frames.isEmpty());

		BufferedMesh turret = new BufferedMesh();
		ModelLoader.loadModel(TOWERS + "[unit=gunTower1]turret", turret);
		assertEquals("body", turret.title);
		assertTrue(turret.hasFrame);
		assertEquals(2, turret.frame.origin.z, 0);
		assertEquals(1, turret.frame.xAxis.x, 0);
		assertEquals(1, turret.frames.size());
		assertEquals(1.4f, ((Frame) turret.frames.get(0)).origin.x, 0.0001f);
		assertEquals(0.4f, ((Frame) turret.frames.get(0)).origin.z, 0.0001f);
	}

	@Test
	public void sceneTreeClosesAKeyValueChildAndThenPlainChildrenOneLevelEach() {
		TreeNode root = TreeParser.parseTree("m", "<a=1><b><c>");
		assertEquals(3, root.getChildren().size());
		assertEquals("1", ((TreeNode) ((TreeNode) root.getChildren().get(0)).getChildren().get(0)).text);
		assertEquals("c", ((TreeNode) root.getChildren().get(2)).text);
	}

	@Test
	public void mapFolderGivesItsRouteAndModels() {
		String folder = "arr_rs_defenceGame/map/";
		MapLayer map = UnitLoader.loadUnits(AssetLoader.listFiles(folder), folder, "defenceMap16");
		assertEquals(1, map.units.size());
		Route route = (Route) map.units.get(0);
		assertEquals(6, route.segments.size());
		assertEquals(-38, route.getFirst().position.x, 0);
		assertEquals(-26, route.getFirst().position.y, 0);
		assertEquals(38, route.getLast().position.x, 0);
		assertEquals(-10, ((Waypoint) route.segments.get(5)).position.y, 0);
		assertEquals(5, map.model.models.size());
	}

	@Test
	public void bitmapTextIsLaidOutFromTheFontsWidths() {
		ArrayList lines = new ArrayList(Arrays.asList("Start Char,32", "Cell Width,16", "Cell Height,16",
				"Global X Offset,0", "Global Y Offset,0"));
		for (int i = 0; i < 8; i++) {
			lines.add("Char " + (32 + i) + " Base Width," + (4 + 2 * i));
		}
		BitmapFont font = new BitmapFont(0, 64, 32, lines);
		font.setScale(22);
		font.drawCentered("!#", 100, 64, 0, 64);
		assertEquals(116, font.cursorX, 0.001f);
		assertEquals(16, font.cursorY, 0.001f);
	}
}
