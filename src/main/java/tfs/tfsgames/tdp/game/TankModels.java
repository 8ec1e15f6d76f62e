/*
 * Loads the five tank meshes once, plus one box enclosing them all. loadTank reads name + ".obj"
 * and name + "_auv.png" from the units folder, textures every loaded group and builds the node's
 * tree. init loads each tank, lists the nodes and grows bounds by each node's collected fields.
 * TankLibrary uses these nodes as the tank entries' sources.
 */
package tfs.tfsgames.tdp.game;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.game.paths.GamePaths;
import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.mesh.ObjGroupLoader;
import tfs.tfsgames.tdp.mesh.TextureAssigner;
import tfs.tfsgames.tdp.tree.Node;

/**
 * Meshes of the tank types
 *
 */
public class TankModels {

	private static TankModels instance = null;

	public Node guidedTank = new Node();
	public Node lightTank = new Node();
	public Node mlrsTank = new Node();
	public Node sepTank = new Node();
	public Node siegeTank = new Node();

	List tanks = new ArrayList();
	public BoundingBox bounds = new BoundingBox();

	public TankModels(){
		instance = this;
	}
	public static TankModels getInstance(){
		if(instance==null)
			instance = new TankModels();
		return instance;
	}

	public void loadTank(Node tank, String name){

		List meshes = new ArrayList();

		String modelFile = GamePaths.defenceUnitsPath+ name + ".obj";
		String textureFile = GamePaths.defenceUnitsPath+ name + "_auv.png";

		meshes = ObjGroupLoader.loadModels(modelFile);

		TextureAssigner.assignTexture(meshes, textureFile);

		tank.buildTree(meshes);
	}
	/**
	 * Set by the first init, so repeat calls neither reload meshes nor add the nodes to tanks
	 * twice.
	 */
	boolean loaded=false;
	public void init(){
		if(loaded)return;loaded=true;


		loadTank(guidedTank, "tank_guided");
		loadTank(lightTank, "tank_light");
		loadTank(mlrsTank, "tank_mlrs");
		loadTank(sepTank, "tank_sep");
		loadTank(siegeTank, "tank_siege");

		tanks.add(guidedTank);
		tanks.add(lightTank);
		tanks.add(mlrsTank);
		tanks.add(sepTank);
		tanks.add(siegeTank);

		for(int i=0;i<tanks.size();i++){
			bounds.extendBy(((Node)tanks.get(i)).collectFields());
		}
	}
}
