/*
 * Loads the tower building meshes once and keeps one scene-tree node per building kind. load lists
 * the tower folder a single time. For each kind, loadBuilding picks that building's files from the
 * list, loads them with one shared texture, builds the node's tree and records the node in
 * entries. alignBounds then grows every recorded node's bounds to enclose the construction site's,
 * and TowerRegistry gives these nodes to its entries as sources.
 */
package tfs.tfsgames.tdp.game;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.game.paths.GamePaths;
import tfs.tfsgames.tdp.loaders.ModelLoader;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.tree.Node;

/**
 * Meshes used for creating towers
 *
 */
public class BuildingModels {

	private static BuildingModels instance = null;
	public Node constructionSite = new Node();
	public Node gunTower1 = new Node();
	public Node gunTower2 = new Node();
	public Node gunTower3 = new Node();
	public Node gatlingTower1 = new Node();
	public Node recoilTower1 = new Node();
	public Node missileTower1 = new Node();
	public Node missileTower2 = new Node();
	public Node missileTower3 = new Node();
	public Node dualMissileTower = new Node();
	public Node dualMissileTower2 = new Node();
	public Node artilleryTower = new Node();
	public Node dualGunTower1 = new Node();
	public Node dualGunTower2 = new Node();
	public Node laserTower1 = new Node();
	public Node laserTower2 = new Node();
	public Node iceTower = new Node();
	public Node iceTower2 = new Node();

	public Node radarTower = new Node();
	public Node attackSpeedUpTower1 = new Node();
	public Node attackSpeedUpTower2 = new Node();
	public Node damageUpBuilding1 = new Node();
	public Node damageUpBuilding2 = new Node();

	public Node attackSpeedUpTower1Building = new Node();

	public Node iceTowerBuilding = new Node();


	/**
	 * Every node loadBuilding filled, in load order, with constructionSite first; alignBounds
	 * walks only this list.
	 */
	public List entries = new ArrayList();

	/**
	 * Each construction replaces the shared instance, so getInstance returns the latest object
	 * made.
	 */
	public BuildingModels(){
		instance=this;
	}
	public static BuildingModels getInstance(){
		if(instance==null)
			instance = new BuildingModels();
		return instance;
	}

	/**
	 * Keeps only file names containing "[unit=" + label + "]"; the closing bracket keeps label
	 * iceTower from also taking iceTower2's files. All matched meshes share the texture folder +
	 * label + "_auv.png", set before refresh and reset. The node is appended to entries on every
	 * call, even when no file matched.
	 */
	public void loadBuilding(List files,String folder,Node building, String label){
		List meshes = new ArrayList();
		for(int i=0;i<files.size();i++){
			if(((String)files.get(i)).contains("[unit="+label+"]")){
				BufferedMesh loaded = new BufferedMesh();
				String filePath = folder+(String)files.get(i);
				ModelLoader.loadModel(filePath, loaded);
				meshes.add(loaded);
			}
		}
		String texturePath = folder+label+"_auv.png";
		int textureId = TextureLoader.loadTexture(texturePath);
		for (int i = 0; i < meshes.size(); i++) {
			((Model)meshes.get(i)).textureId=textureId;
			((Model)meshes.get(i)).refresh();
			((Model)meshes.get(i)).reset();
		}
		building.buildTree(meshes);
		entries.add(building);
	}

	public void load(){
		if(loaded)return;loaded=true;
		String folder = GamePaths.defenceTowersPath;

		ArrayList values = AssetLoader.listFiles(folder);
		loadBuilding(values,folder,constructionSite, "constructionSite");
		loadBuilding(values,folder,gunTower1, "gunTower1");
		loadBuilding(values,folder,gunTower2, "gunTower2");
		loadBuilding(values,folder,gunTower3, "gunTower3");
		loadBuilding(values,folder,gatlingTower1, "gatlingTower1");
		loadBuilding(values,folder,recoilTower1, "recoilTower1");
		loadBuilding(values,folder,missileTower1, "missileTower1");
		loadBuilding(values,folder,missileTower2, "missileTower2");
		loadBuilding(values,folder,missileTower3, "missileTower3");
		loadBuilding(values,folder,dualMissileTower, "dualMissileTower");
		loadBuilding(values,folder,dualMissileTower2, "dualMissileTower2");
		loadBuilding(values,folder,artilleryTower, "artilleryTower");
		loadBuilding(values,folder,dualGunTower1, "dualGunTower1");
		loadBuilding(values,folder,dualGunTower2, "dualGunTower2");
		loadBuilding(values,folder,laserTower1, "laserTower1");
		loadBuilding(values,folder,laserTower2, "laserTower2");
		loadBuilding(values,folder,iceTower, "iceTower");
		loadBuilding(values,folder,iceTower2, "iceTower2");

		loadBuilding(values,folder,radarTower, "radarTower");
		loadBuilding(values,folder,attackSpeedUpTower1, "attackSpeedUpTower1");
		loadBuilding(values,folder,attackSpeedUpTower2, "attackSpeedUpTower2");
		loadBuilding(values,folder,damageUpBuilding1, "damageUpBuilding1");
		loadBuilding(values,folder,damageUpBuilding2, "damageUpBuilding2");

		// These two labels are loaded a second time into separate nodes, so the same meshes back
		// two distinct nodes that TowerRegistry gives to other entries.
		loadBuilding(values,folder,attackSpeedUpTower1Building, "attackSpeedUpTower1");
		loadBuilding(values,folder,iceTowerBuilding, "iceTower");

		// Must follow every loadBuilding call, since alignment covers only nodes already in
		// entries.
		alignBounds();
	}
	/**
	 * Grows each entry's box by the construction site's box, so every building's bounds at least
	 * cover the site; the site is entry 0 and is extended by itself. Faces are rebuilt after the
	 * box changes.
	 */
	public void alignBounds(){
		for(int i=0;i<entries.size();i++){
			((Node)entries.get(i)).item.shape.extendBy(constructionSite.item.shape);
			((Node)entries.get(i)).item.refreshFaces();
		}
	}
	/**
	 * Set on the first load; later calls return at once, so nodes are not filled or listed twice.
	 */
	boolean loaded=false;
}
