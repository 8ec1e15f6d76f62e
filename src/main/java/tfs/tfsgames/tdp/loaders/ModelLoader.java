/*
 * Loads a model by reading its OBJ text through AssetLoader, recording the path, parsing that
 * text, and then building segments, in that order.
 */
package tfs.tfsgames.tdp.loaders;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.mesh.Model;

//loads 3d models
public class ModelLoader 
{
 
 	public static void loadModel(String filename, Model model)
	{
		String objString=AssetLoader.loadPlayerUnit(filename,model);
		model.setPath(filename);
		model.parseConfig(objString);
		model.buildSegments();
	}	
}
