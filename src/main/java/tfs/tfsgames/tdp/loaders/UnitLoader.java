/*
 * Builds a MapLayer from the list entries tagged with the given group. An entry containing "path"
 * is read as a Route from a stream and added to units. Every other tagged entry is loaded as a
 * BufferedMesh. The meshes are reset and added to a new ModelRegistry, which becomes the layer's
 * model.
 */
package tfs.tfsgames.tdp.loaders;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.core.ResourceStream;
import tfs.tfsgames.tdp.assets.MapLayer;
import tfs.tfsgames.tdp.mesh.BufferedMesh;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.mesh.ModelRegistry;
import tfs.tfsgames.tdp.route.Route;

public class UnitLoader 
{
	static String objExtension=".obj";
	static String auvSuffix="_auv";
	static String bmpExtension=".bmp";
	static String pngExtension=".png";
	public UnitLoader()
	{
		
	}
	
	public static MapLayer loadUnits(List list,String unitDir,String group)
	{
		MapLayer maplayer=new MapLayer();
		
		ModelRegistry modelRegistry=new ModelRegistry();
		
		List<Model> meshes=new ArrayList<Model>();
		
		for(int i=0;i<list.size();i++){
			// For example, group "2" matches only entries containing "[unit=2]"; the whole entry,
			// tag included, is appended to unitDir to form the file path.
			if (((String)list.get(i)).contains("[unit="+group+"]"))
			{
								
				// The substring test looks only at the entry, not at unitDir.
				if (((String)list.get(i)).contains("path"))
				{
					Route route=new Route();				
					ResourceStream stream=new ResourceStream();
					stream.open(unitDir+(String)list.get(i));
					route.load(stream.reader);
					stream.close();
					maplayer.units.add(route);
				}else{
					BufferedMesh mesh=new BufferedMesh();
					ModelLoader.loadModel(unitDir+(String)list.get(i),mesh);
					meshes.add(mesh);
				}
			}			
		}				
		
		// The registry is attached before the meshes are added, and the layer holds the same
		// object, so it sees them.
		maplayer.model=modelRegistry;
		
		// Every mesh is reset only after all tagged entries have been loaded, and before the
		// meshes go into the registry.
		for (int i=0;i<meshes.size();i++)
		{
			((Model)meshes.get(i)).reset();
		}
		modelRegistry.models.addAll(meshes);
		return maplayer;
	}
}
