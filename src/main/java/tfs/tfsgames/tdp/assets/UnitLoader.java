/*
 * Turns a unit's .obj data and optional texture into renderable meshes. loadUnitModel returns a
 * single BufferedMesh. loadUnits fills a Node tree through either collectUnits or readModelInto,
 * then hands that tree and its item path to an ItemEntry. The five-argument loadUnits passes a
 * null opt.
 */
package tfs.tfsgames.tdp.assets;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.core.TextureLoader;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.mesh.ObjGroupLoader;
import tfs.tfsgames.tdp.mesh.TextureAssigner;
import tfs.tfsgames.tdp.loaders.ModelLoader;
import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.tree.Node;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class UnitLoader {


	public static BufferedMesh loadUnitModel(String path, String unitName) {

		List<String> lst = AssetLoader.listFiles(StringHelper.copyOf(path));
		String uvmap = unitName+"_auv.png";

		int texture = -1;
		// texture stays -1 when the directory listing lacks unitName_auv.png.
		if (Lists.containsText(lst, uvmap)) {
			texture = TextureLoader.loadTexture(StringHelper.copyOf(path+uvmap));
		}
		ArrayList models = ObjGroupLoader.loadObjModels(StringHelper.copyOf(path+unitName+".obj"));
		// Only the first model of the group is kept; an empty result makes get(0) throw
		// IndexOutOfBoundsException.
		BufferedMesh bmod = new BufferedMesh((Model)models.get(0));
		bmod.textureId = texture;
		return bmod;

	}
	
	public static void readModelInto(String path, Node target, String unitName, Vector3 opt){
		
		ArrayList<BufferedMesh> list = new ArrayList<BufferedMesh>();
		String meshPath = path+unitName+".obj";
		String uvmap = unitName+"_auv.png";
		
		// Unlike loadUnitModel, this loads the texture without checking that the file is in a
		// listing.
		int texture = TextureLoader.loadTexture(path+uvmap);
		ArrayList<Model> models = ObjGroupLoader.loadModels(meshPath, opt);
		TextureAssigner.assignTextureId(models, texture);
		target.buildTree(models);
	}
	
	public static void collectUnits(List<String> lst, String path, String unitname, Node target){
		
		String uvmap = path+unitname+"_auv.png";
		
		int texture = -1;
		// Units with no matching texture name in lst fall back to the shared default texture.
		if (!Lists.containsText(lst, unitname+"_auv")) {
			texture = ParticleAssets.getInstance().defaultTexture;
		}else{
			texture = TextureLoader.loadTexture(uvmap);
		}
		List meshList = new ArrayList();
		BufferedMesh bmod;
		for (int i = 0; i < lst.size(); i++) {
			
			// Selects files tagged with the unit name, so unit "tank" matches
			// "hull[unit=tank].obj". Each matching file becomes its own mesh with the same
			// texture, and no match leaves meshList empty.
			if (lst.get(i).contains("[unit="+unitname+"]")) {
				bmod = new BufferedMesh();
				ModelLoader.loadModel(path + (String)lst.get(i), bmod);
				bmod.reset();
				bmod.updateAll();
				bmod.textureId = texture;
				meshList.add(bmod);
			}
		}
		
		target.buildTree(meshList);
	}
	
	public static void loadUnits(ItemEntry dst, String unitName,
			boolean external, List fileNames, String prefix){
		loadUnits(dst,unitName, external, fileNames, prefix,null);
	}
	
	
	public static void loadUnits(ItemEntry dst, String unitName,
			boolean external, List fileNames, String prefix, Vector3 opt) {

		Node target = new Node();
		
		// External units come from tagged files in fileNames; otherwise a single .obj named after the
		// unit is read.
		if (external) {
			collectUnits(fileNames,prefix,unitName,target);
		}else{
			readModelInto(prefix,target,unitName,opt);
		}
		
		dst.setSource(target);
		dst.setLabel(target.item.path);

	}
}
