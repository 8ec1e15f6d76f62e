/*
 * Loads real packaged assets through Robolectric's application and checks what the model, map,
 * tree, font and OBJ loaders produce. It also checks generated meshes and texture assignment. Each
 * test compares counts and a few coordinates with the known asset content. The font tests build
 * their metrics in memory as "name,value" lines.
 */
package tfs.tfsgames.tdp.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tfs.tfsgames.tdp.assets.MapLayer;
import tfs.tfsgames.tdp.assets.MeshCache;
import tfs.tfsgames.tdp.assets.TextureCache;
import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.GraphicsContext;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry2.MeshFactory;
import tfs.tfsgames.tdp.loaders.ModelLoader;
import tfs.tfsgames.tdp.loaders.UnitLoader;
import tfs.tfsgames.tdp.route.Route;
import tfs.tfsgames.tdp.route.Waypoint;
import tfs.tfsgames.tdp.support.TreeNode;
import tfs.tfsgames.tdp.support.TreeParser;

@RunWith(RobolectricTestRunner.class)
public class ModelFilesTest {
	static final String TOWERS = "arr_rs_defenceGame/defenceTowers/";

	/**
	 * Runs before every test so that the loaders read the app's packaged assets.
	 */
	@Before
	public void useAppAssets() {
		AssetLoader.assets = RuntimeEnvironment.getApplication().getAssets();
	}

	@Test
	public void modelFileGivesItsArraysAndHeaderAndLeavesAbsentPartsEmpty() {
		BufferedMesh site = new BufferedMesh();
		ModelLoader.loadModel(TOWERS + "[unit=constructionSite]body", site);
		// 108 floats are 36 corners of three coordinates each, that is twelve triangles, which
		// matches the 72 texture floats at two per corner.
		assertEquals(108, site.vertices.length);
		assertEquals(72, site.texCoords.length);
		// A part the file lacks must be left null rather than an empty array.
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
		// Expects three children: <a=1> closes with its value as its own child, then <b> and <c>
		// each sit one level under the root rather than nesting.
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
		// Char 32 + i is 4 + 2i wide, so "!" (33) is 6 wide and "#" (35) is 10.
		ArrayList lines = new ArrayList(Arrays.asList("Start Char,32", "Cell Width,16", "Cell Height,16",
				"Global X Offset,0", "Global Y Offset,0"));
		for (int i = 0; i < 8; i++) {
			lines.add("Char " + (32 + i) + " Base Width," + (4 + 2 * i));
		}
		BitmapFont font = new BitmapFont(0, 64, 32, lines);
		font.setScale(22);
		font.drawCentered("!#", 100, 64, 0, 64);
		// The two glyphs advance 6 + 10 = 16, and cursorX must end that far past the x of 100
		// passed in.
		assertEquals(116, font.cursorX, 0.001f);
		assertEquals(16, font.cursorY, 0.001f);
	}

	@Test
	public void aLineFeedStartsTheNextLineWhereTheTextBegan() {
		ArrayList lines = new ArrayList(Arrays.asList("Start Char,10", "Cell Width,16", "Cell Height,16",
				"Global X Offset,0", "Global Y Offset,0"));
		// Codes 10 to 33 are all 8 wide, which covers both the line feed (10) and "!" (33).
		for (int i = 0; i < 24; i++) {
			lines.add("Char " + (10 + i) + " Base Width,8");
		}
		BitmapFont font = new BitmapFont(0, 128, 48, lines);
		GraphicsContext.currentProgram = new ShaderProgram();
		// After "!!" the line feed returns x to this 30 and moves y down one 16-high cell. The
		// last "!" then leaves the cursor at (38, -16).
		font.cursorX = 30;
		font.drawString("!!\n!");
		assertEquals(38, font.cursorX, 0.001f);
		assertEquals(-16, font.cursorY, 0.001f);
	}

	@Test
	public void objFacesTakeEmptyTextureFieldsAndRelativeIndices() {
		Model model = ObjLoader.parseObjLines(Arrays.asList("v 0 0 0", "v 1 0 0", "v 0 1 0", "vt 0.5 0.25",
				"vn 0 0 1", "f 1//1 2//1 3//1"));
		assertEquals(1, model.vertices[3], 0);
		assertEquals(0.5f, model.texCoords[0], 0);

		List file = Arrays.asList("o first", "v 0 0 0", "v 1 0 0", "v 0 1 0", "f -3 -2 -1",
				"o second", "v 5 0 0", "v 6 0 0", "v 5 1 0", "f -3 -2 -1");
		// The first three pools are the x, y and z columns of the six vertices in file order,
		// (0,0,0) through (5,1,0). The other five pools are empty.
		float[][] pools = {{0, 1, 0, 5, 6, 5}, {0, 0, 1, 0, 0, 1}, new float[6], {}, {}, {}, {}, {}};
		try {
			// splitGroups is private, so it is reached through reflection. Any reflective failure
			// becomes an AssertionError and fails the test.
			Method split = ObjGroupLoader.class.getDeclaredMethod("splitGroups", List.class);
			split.setAccessible(true);
			List groups = (List) split.invoke(null, file);
			// In each object, -2 picks the second-to-last vertex read before its face: (1,0,0) in
			// the first object and (6,0,0) in the second.
			assertEquals(1, ObjGroupLoader.buildModel((List) groups.get(0), pools).vertices[3], 0);
			assertEquals(6, ObjGroupLoader.buildModel((List) groups.get(1), pools).vertices[3], 0);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void generatedAndCachedMeshesGetTheirNormalsBuffersAndTextures() {
		BufferedMesh tube = MeshFactory.createCylinder(4, 2, 10);
		// Every third value is the z of a normal, and each must be 0, so all the generated normals
		// lie in the x-y plane.
		for (int i = 2; i < tube.normals.length; i += 3) {
			assertEquals(0, tube.normals[i], 0.0001f);
		}
		assertFalse(new BufferedMesh().indexBufferId == -1);

		// Points the texture loader at the same packaged assets before the caches are touched.
		TextureLoader.assets = AssetLoader.assets;
		assertEquals(ParticleAssets.getInstance().mesh11Count, MeshCache.getInstance().mesh38.textureId);
		TextureCache textures = new TextureCache();
		textures.roof3Texture = 7;
		Model roof = new Model();
		roof.primaryTag = "buildingWall_3roof";
		// A primaryTag of buildingWall_3roof must select roof3Texture, so the model gets the 7 set
		// above.
		textures.assignTexture(roof);
		assertEquals(7, roof.textureId);
	}
}
