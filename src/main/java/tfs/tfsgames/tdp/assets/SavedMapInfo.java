/*
 * Holds map metadata and a SaveData store that is saved to baseName plus
 * "_savedMapInformation.txt". baseName must be set before loadFrom or save, since both build the
 * filename from it.
 */
package tfs.tfsgames.tdp.assets;

import java.util.List;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.DataOutputFile;
import tfs.tfsgames.tdp.core.ResourceStream;
import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.mesh.ModelRegistry;
import tfs.tfsgames.tdp.r.f.SaveData;
import tfs.tfsgames.tdp.loaders.DataFileFactory;

public class SavedMapInfo {
	public int mapId = -1;
	public MapLayer layer;
	public String baseName;
	public String label;
	public int count;
	private ModelRegistry model;
	public final SaveData infoStore = new SaveData();
	
	public ModelRegistry getModel() {
		
		return model;
	}

	public void loadFrom(List fileNames) {
		
		String filename = baseName + "_savedMapInformation.txt";
		// Loads only when fileNames contains the name, so a missing file leaves infoStore
		// unchanged; for baseName "desert" the name is "desert_savedMapInformation.txt".
		if (Lists.containsText(fileNames, filename)) {
			ResourceStream input = AssetLoader.createReader(StringHelper.duplicate(filename));
			if (input.isOpen()) {
				infoStore.load(input.reader);
			}
			// Closes even when the stream failed to open.
			input.close();
		}
	}
	
	

	public void setModel(ModelRegistry model) {
		this.model = model;
	}
	
	public void save() {
		DataOutputFile dataFile = DataFileFactory.createDataFile(StringHelper.duplicate(baseName + "_savedMapInformation.txt"));
		infoStore.save(dataFile.out);
		dataFile.close();
	}
}
