/*
 * Loads numbered particle mesh files from one directory and gives each a pair of texture ids taken
 * from the ParticleAssets instance. getInstance creates the shared instance and calls
 * ensureLoaded. ensureLoaded runs createMeshes and then applySettings once, guarded by the loaded
 * flag. createMeshes fills the fields mesh0 to mesh43 from files 0 to 43, then adds three meshes
 * each to meshGroupB and meshGroupC from files 44 to 49. applySettings writes textureId and
 * texture2Id on those meshes and on group entries. For several meshes it also calls updateAll and
 * sets the shape to (0, 0, 3).
 */
package tfs.tfsgames.tdp.assets;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.content.ParticleAssets;

/**
 * Caches and pre-configures particle meshes.
 */
public class MeshCache {
	final boolean ready;
	/**
	 * Stays false until both createMeshes and applySettings have returned. If either throws, the
	 * flag is not set, so a later ensureLoaded call starts again from createMeshes.
	 */
	boolean loaded;
	private static MeshCache instance = null;

	public MeshCache() {
		ready = true;
		loaded = false;
	}

	/**
	 * Builds the file name for a mesh number. For example, 7 gives "particleMesh7.obj", and with
	 * meshDirectory prepended the path is "arr_common/particleMesh/particleMesh7.obj".
	 */
	private String particleMeshName(int lv) {
		return "particleMesh" + lv + ".obj";
	}

	/**
	 * The first call also loads and configures every mesh, so that caller bears the whole loading
	 * cost. The constructor is public, so an instance made directly has no meshes until
	 * ensureLoaded is called on it.
	 */
	public static MeshCache getInstance() {
		if (instance == null) {
			instance = new MeshCache();
			instance.ensureLoaded();
		}
		return instance;
	}

	/**
	 * mesh0 to mesh43 are declared as Model, but createMeshes fills each with a BufferedMesh read
	 * from the file with the same number. They stay null until then.
	 */
	public Model mesh0;
	public Model mesh1;
	public Model mesh2;
	public Model mesh3;
	public Model mesh4;
	public Model mesh5;
	public Model mesh6;
	public Model mesh7;
	public Model mesh8;
	public Model mesh9;
	public Model mesh10;
	public Model mesh11;
	public Model mesh12;
	public Model mesh13;
	public Model mesh14;
	public Model mesh15;
	public Model mesh16;
	public Model mesh17;
	public Model mesh18;
	public Model mesh19;
	public Model mesh20;
	public Model mesh21;
	public Model mesh22;
	public Model mesh23;
	public Model mesh24;
	public Model mesh25;
	public Model mesh26;
	public Model mesh27;
	public Model mesh28;
	public Model mesh29;
	public Model mesh30;
	public Model mesh31;
	public Model mesh32;
	public Model mesh33;
	public Model mesh34;
	public Model mesh35;
	public Model mesh36;
	public Model mesh37;
	public Model mesh38;
	public Model mesh39;
	public Model mesh40;
	public Model mesh41;
	public Model mesh42;
	public Model mesh43;

	/**
	 * File names are appended directly to this path, so the trailing slash is needed to form a
	 * valid path.
	 */
	String meshDirectory = "arr_common/particleMesh/";

	/**
	 * Group members are configured in bulk by applySettings: every entry in a group gets the same
	 * texture ids.
	 */
	public List meshGroupA = new ArrayList();
	/**
	 * createMeshes adds nothing to meshGroupA or meshGroupD. applySettings configures A, B and C
	 * but has no loop over meshGroupD, so D entries are never given texture ids here.
	 */
	public List meshGroupB = new ArrayList();
	public List meshGroupC = new ArrayList();
	public List meshGroupD = new ArrayList();

	/**
	 * Each call creates new BufferedMesh objects and replaces the fields. The group lists are not
	 * cleared, though, so a second call would leave six entries in B and in C. ensureLoaded keeps
	 * it to one run per instance.
	 */
	private void createMeshes() {
		// Create single meshes:
		mesh0 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(0)));
		mesh1 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(1)));
		mesh2 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(2)));
		mesh3 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(3)));
		mesh4 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(4)));
		mesh5 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(5)));
		mesh6 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(6)));
		mesh7 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(7)));
		mesh8 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(8)));
		mesh9 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(9)));
		mesh10 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(10)));
		mesh11 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(11)));
		mesh12 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(12)));
		mesh13 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(13)));
		mesh14 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(14)));
		mesh15 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(15)));
		mesh16 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(16)));
		mesh17 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(17)));
		mesh18 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(18)));
		mesh19 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(19)));
		mesh20 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(20)));
		mesh21 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(21)));
		mesh22 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(22)));
		mesh23 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(23)));
		mesh24 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(24)));
		mesh25 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(25)));
		mesh26 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(26)));
		mesh27 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(27)));
		mesh28 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(28)));
		mesh29 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(29)));
		mesh30 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(30)));
		mesh31 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(31)));
		mesh32 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(32)));
		mesh33 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(33)));
		mesh34 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(34)));
		mesh35 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(35)));
		mesh36 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(36)));
		mesh37 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(37)));
		mesh38 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(38)));
		mesh39 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(39)));
		mesh40 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(40)));
		mesh41 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(41)));
		mesh42 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(42)));
		mesh43 = new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(43)));

		// The following meshes are loaded into groups of three.
		int offset = 44;

		// offset starts at 44, the first file after mesh43. Group B reads files 44, 45 and 46,
		// leaving offset at 47. Group C then reads 47, 48 and 49, and offset ends at 50.
		for (int i = 0; i < 3; i++) {
			meshGroupB.add(new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(offset))));
			offset++;
		}

		for (int i = 0; i < 3; i++) {
			meshGroupC.add(new BufferedMesh(StringHelper.copyOf(meshDirectory + particleMeshName(offset))));
			offset++;
		}
	}


	/**
	 * createMeshes must come first, because applySettings writes to the mesh fields and group
	 * entries that createMeshes creates.
	 */
	public void ensureLoaded() {
		if (!loaded) {
			createMeshes();
			applySettings();
			loaded = true;
		}
	}

	/**
	 * Copies texture ids from ParticleAssets onto the loaded meshes. Call only
	 * after createMeshes, because on an unloaded cache mesh0 is null and the first line throws. A
	 * repeat call reapplies the current ParticleAssets values and also runs updateAll and
	 * shape.set again.
	 */
	public void applySettings() {

		// ParticleAssets.getInstance() is read again for every assignment, so the ids reflect the
		// ParticleAssets values at the moment of this call. Many meshes reuse another mesh's pair:
		// mesh3 takes mesh0Count, and mesh1 and mesh2 share mesh1Count with mesh0Index.
		mesh0.textureId = ParticleAssets.getInstance().mesh0Count;
		mesh0.texture2Id = ParticleAssets.getInstance().mesh0Index;

		mesh1.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh1.texture2Id = ParticleAssets.getInstance().mesh0Index;

		mesh2.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh2.texture2Id = ParticleAssets.getInstance().mesh0Index;

		mesh3.textureId = ParticleAssets.getInstance().mesh0Count;
		mesh3.texture2Id = ParticleAssets.getInstance().mesh0Index;

		// mesh11Count is the most reused textureId in this method. It is paired with mesh0Index
		// here and with mesh13Index, mesh39Index, mesh18Index or mesh36Index on other meshes.
		mesh11.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh11.texture2Id = ParticleAssets.getInstance().mesh0Index;

		// For mesh13, updateAll runs before the texture ids are assigned; for mesh26 to mesh32 it
		// runs after. In every case the shape (0, 0, 3) is set after updateAll.
		mesh13.updateAll();
		mesh13.shape.set(0.0F, 0.0F, 3.0F);
		mesh13.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh13.texture2Id = ParticleAssets.getInstance().mesh13Index;

		// mesh22 and mesh23 take different textureIds but share mesh13Index as texture2Id, the
		// same as mesh13.
		mesh22.textureId = ParticleAssets.getInstance().mesh22Count;
		mesh22.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh23.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh23.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh24.textureId = ParticleAssets.getInstance().mesh24Count;
		mesh24.texture2Id = ParticleAssets.getInstance().mesh0Index;

		mesh25.textureId = ParticleAssets.getInstance().mesh25Count;
		mesh25.texture2Id = ParticleAssets.getInstance().mesh25Index;

		mesh37.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh37.texture2Id = ParticleAssets.getInstance().mesh0Index;

		// Unlike mesh13, mesh26 through mesh32 get their texture ids first and then updateAll
		// followed by the (0, 0, 3) shape. Each of these seven repeats that sequence.
		mesh26.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh26.texture2Id = ParticleAssets.getInstance().mesh0Index;
		mesh26.updateAll();
		mesh26.shape.set(0.0F, 0.0F, 3.0F);

		mesh27.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh27.texture2Id = ParticleAssets.getInstance().mesh0Index;
		mesh27.updateAll();
		mesh27.shape.set(0.0F, 0.0F, 3.0F);

		mesh28.textureId = ParticleAssets.getInstance().mesh28Count;
		mesh28.texture2Id = ParticleAssets.getInstance().mesh28Index;
		mesh28.updateAll();
		mesh28.shape.set(0.0F, 0.0F, 3.0F);

		mesh29.textureId = ParticleAssets.getInstance().mesh25Count;
		mesh29.texture2Id = ParticleAssets.getInstance().mesh28Index;
		mesh29.updateAll();
		mesh29.shape.set(0.0F, 0.0F, 3.0F);

		mesh30.textureId = ParticleAssets.getInstance().mesh30Count;
		mesh30.texture2Id = ParticleAssets.getInstance().mesh0Index;
		mesh30.updateAll();
		mesh30.shape.set(0.0F, 0.0F, 3.0F);

		mesh31.textureId = ParticleAssets.getInstance().mesh31Count;
		mesh31.texture2Id = ParticleAssets.getInstance().mesh0Index;
		mesh31.updateAll();
		mesh31.shape.set(0.0F, 0.0F, 3.0F);

		mesh32.textureId = ParticleAssets.getInstance().mesh32Count;
		mesh32.texture2Id = ParticleAssets.getInstance().mesh32Index;
		mesh32.updateAll();
		mesh32.shape.set(0.0F, 0.0F, 3.0F);

		// mesh4 through mesh10 all take mesh13Index as texture2Id, paired with mesh1Count,
		// mesh22Count or mesh11Count.
		mesh8.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh8.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh9.textureId = ParticleAssets.getInstance().mesh22Count;
		mesh9.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh10.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh10.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh4.textureId = ParticleAssets.getInstance().mesh22Count;
		mesh4.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh5.textureId = ParticleAssets.getInstance().mesh22Count;
		mesh5.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh6.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh6.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh7.textureId = ParticleAssets.getInstance().mesh22Count;
		mesh7.texture2Id = ParticleAssets.getInstance().mesh13Index;

		// mesh39Index is used by mesh39, mesh12 and mesh14. mesh39 pairs it with mesh0Count, and
		// the other two with mesh11Count.
		mesh39.textureId = ParticleAssets.getInstance().mesh0Count;
		mesh39.texture2Id = ParticleAssets.getInstance().mesh39Index;

		mesh33.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh33.texture2Id = ParticleAssets.getInstance().mesh0Index;

		mesh34.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh34.texture2Id = ParticleAssets.getInstance().mesh0Index;

		mesh12.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh12.texture2Id = ParticleAssets.getInstance().mesh39Index;

		mesh14.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh14.texture2Id = ParticleAssets.getInstance().mesh39Index;

		mesh42.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh42.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh43.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh43.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh15.textureId = ParticleAssets.getInstance().mesh22Count;
		mesh15.texture2Id = ParticleAssets.getInstance().mesh13Index;

		// mesh40 and mesh41 get updateAll after their ids but no shape.set call, unlike mesh13 and
		// mesh26 to mesh32.
		mesh40.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh40.texture2Id = ParticleAssets.getInstance().mesh13Index;
		mesh40.updateAll();

		mesh16.textureId = ParticleAssets.getInstance().mesh28Count;
		mesh16.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh41.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh41.texture2Id = ParticleAssets.getInstance().mesh0Index;
		mesh41.updateAll();

		mesh17.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh17.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh18.textureId = ParticleAssets.getInstance().mesh1Count;
		mesh18.texture2Id = ParticleAssets.getInstance().mesh18Index;

		mesh19.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh19.texture2Id = ParticleAssets.getInstance().mesh18Index;

		// Each entry is cast to Model, so a list entry of another type throws ClassCastException
		// here. When the list is empty, as createMeshes leaves it, the loop does nothing.
		for (Object o : meshGroupA) {
			Model mesh = (Model) o;
			mesh.textureId = ParticleAssets.getInstance().mesh1Count;
			mesh.texture2Id = ParticleAssets.getInstance().mesh13Index;
		}

		// The three group B meshes (files 44 to 46) get mesh28Count with mesh13Index, the same
		// pair as mesh16.
		for (Object o : meshGroupB) {
			Model mesh = (Model) o;
			mesh.textureId = ParticleAssets.getInstance().mesh28Count;
			mesh.texture2Id = ParticleAssets.getInstance().mesh13Index;
		}

		// The three group C meshes (files 47 to 49) get mesh11Count with mesh18Index, the same
		// pair as mesh19.
		for (Object o : meshGroupC) {
			Model mesh = (Model) o;
			mesh.textureId = ParticleAssets.getInstance().mesh11Count;
			mesh.texture2Id = ParticleAssets.getInstance().mesh18Index;
		}

		// mesh20 and mesh21 receive the same pair, mesh11Count with mesh13Index.
		mesh20.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh20.texture2Id = ParticleAssets.getInstance().mesh13Index;
		mesh21.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh21.texture2Id = ParticleAssets.getInstance().mesh13Index;

		mesh35.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh35.texture2Id = ParticleAssets.getInstance().mesh0Index;

		// mesh36 and mesh38 share mesh36Index, and both use mesh11Count as textureId.
		mesh36.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh36.texture2Id = ParticleAssets.getInstance().mesh36Index;

		mesh38.textureId = ParticleAssets.getInstance().mesh11Count;
		mesh38.texture2Id = ParticleAssets.getInstance().mesh36Index;

	}

}
