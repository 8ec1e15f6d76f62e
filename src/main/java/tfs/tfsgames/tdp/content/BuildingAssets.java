/*
 * Loads the tree and building meshes once, groups them into lists, and finds them by label.
 * getInstance creates the shared instance and calls ensureLoaded, which runs loadBuildings only
 * while initialized is false. loadBuildings sets buildingsDir first, loads each mesh through the
 * assets UnitLoader, and then fills trees and complexBuildings. It runs updateAll on the meshes in
 * both lists and, for complexBuildings, stripExtensions first. It then appends both lists to
 * allBuildings, which findByName searches.
 */
package tfs.tfsgames.tdp.content;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.assets.TextureCache;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Model;

public class BuildingAssets 
{
	private static BuildingAssets instance=null;
	
	public static BuildingAssets getInstance()
	{
		if(instance==null) 
		{
			instance=new BuildingAssets();
			// Loading happens here, so the first caller gets a loaded instance; ensureLoaded does
			// not read its argument.
			instance.ensureLoaded(0);
		}
		return instance;
	}
	
	public BuildingAssets()
	{
		
	}
	
	/**
	 * Set at the start of loadBuildings, before the first loadMesh call, which passes it as the
	 * directory.
	 */
	private String buildingsDir;
	
	public BufferedMesh tree1;
	public BufferedMesh tree2;	
	public BufferedMesh tree3;
	public BufferedMesh tree4;
	public BufferedMesh tree5;
	public BufferedMesh tree6;
	
	
	public BufferedMesh treeBranch;
	public BufferedMesh transLeaf;
	
	/**
	 * After loading it holds only tree3, tree4 and tree5; the other trees are loaded but not
	 * listed.
	 */
	public List trees=new ArrayList();	

	//building1-7 skyscrapers
	public BufferedMesh building1;
	public BufferedMesh building2;	
	public BufferedMesh building3;
	public BufferedMesh building4;
	public BufferedMesh building5;
	public BufferedMesh building6;
	public BufferedMesh building7;
	
	//complex buildings
	public BufferedMesh complexBuilding1;
	public BufferedMesh complexBuilding2;	
	public BufferedMesh complexBuilding3;
	public BufferedMesh powerPlant;
	public BufferedMesh armory;
	
	public List complexBuildings=new ArrayList();	
	
	/**
	 * Filled with trees and then complexBuildings, so building1 to building7, treeBranch and
	 * transLeaf cannot be found by findByName.
	 */
	public List allBuildings=new ArrayList();
	
	/**
	 * Set true after the first loadBuildings, so later ensureLoaded calls do nothing.
	 */
	boolean initialized=false;
	
	public void ensureLoaded( int i)
	{
		if (!initialized)
		{
			loadBuildings();
			initialized=true;
		}		
	}
	
	/**
	 * The label is the bare name, such as "tree1", which is what findByName compares against.
	 */
	public BufferedMesh loadMesh(String filename)
	{
		BufferedMesh mesh = tfs.tfsgames.tdp.assets.UnitLoader.loadUnitModel(buildingsDir,filename);
		mesh.label=filename;
		return mesh;		
	}
	
	/**
	 * Linear search that returns the first entry whose label equals name, or null if none does.
	 * Each entry is cast to BufferedMesh to read its label, and name must not be null because
	 * equals is called on it.
	 */
	public Model findByName(String name)
	{
		Model result=null;
		for (int i=0;i<allBuildings.size();i++)
		{
			if (name.equals(((BufferedMesh)allBuildings.get(i)).label))
			{
				return ((Model)allBuildings.get(i));
			}			
		}
		return result;
	}
	
	public void loadBuildings()
	{
		buildingsDir="arr_common/backgroundDecoration/";
		tree1 = loadMesh("tree1");
		tree2 = loadMesh("tree2");	
		tree3 = loadMesh("tree3");
		tree4 = loadMesh("tree4");
		tree5 = loadMesh("tree5");
		tree6 = loadMesh("tree6");
		// These two bypass loadMesh, so their label is not set here.
		treeBranch = tfs.tfsgames.tdp.assets.UnitLoader.loadUnitModel(buildingsDir,"treeBranch");
		transLeaf = tfs.tfsgames.tdp.assets.UnitLoader.loadUnitModel(buildingsDir,"transLeaf");
				
		trees.add(tree3);
		trees.add(tree4);
		trees.add(tree5);		
		
		for (int i=0;i<trees.size();i++)
		{
			((BufferedMesh)trees.get(i)).updateAll();
		}		
		
        //skyscrapers
		building1 = loadMesh("building1");
		building2 = loadMesh("building2");	
		building3 = loadMesh("building3");
		building4 = loadMesh("building4");
		building5 = loadMesh("building5");
		building6 = loadMesh("building6");
		building7 = loadMesh("building7");
		
        //complex buildings
		complexBuilding1 = loadMesh("complexBuilding1");
		complexBuilding2 = loadMesh("complexBuilding2");	
		complexBuilding3 = loadMesh("complexBuilding3");								
		powerPlant=loadMesh("powerPlant");								
		armory=loadMesh("armory");								

		complexBuildings.add(complexBuilding1);
		complexBuildings.add(complexBuilding2);					
		complexBuildings.add(complexBuilding3);			
		complexBuildings.add(powerPlant);		
		complexBuildings.add(armory);					

		// For each complex building, stripExtensions runs before updateAll.
		for (int i=0;i<complexBuildings.size();i++)
		{
			((BufferedMesh)complexBuildings.get(i)).stripExtensions();
			((BufferedMesh)complexBuildings.get(i)).updateAll();
		}		
		
		
		
		// Each tree's textureId is set to the grass texture id taken from TextureCache.
		for (int i=0;i<trees.size();i++)
		{
			((BufferedMesh)trees.get(i)).textureId=TextureCache.getInstance().grassTexture;
		}
		
		
		// Trees come first, so if a tree and a building share a label, the tree is returned.
		allBuildings.addAll(trees);
		allBuildings.addAll(complexBuildings);
	}
}
