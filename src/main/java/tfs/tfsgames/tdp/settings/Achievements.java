/*
 * Singleton holding five wave milestone flags, saved as five booleans under saveKey. getInstance
 * does not load them, so load must be called to restore saved values. load reads only when
 * AssetLoader.hasLineContaining(null, saveKey) returns true.
 */
package tfs.tfsgames.tdp.settings;

import java.io.IOException;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.DataOutputFile;
import tfs.tfsgames.tdp.core.ResourceStream;
import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.loaders.DataFileFactory;

public class Achievements {
    private static Achievements instance = null;

    public boolean wave20Reached = false;
    public boolean wave40Reached = false;
    public boolean wave60Reached = false;
    public boolean wave80Reached = false;
    public boolean wave100Reached = false;

    /**
     * Serves as the file name for both save and load.
     */
    final String saveKey = "savedShootingGameAchievements";

    public static Achievements getInstance() {
        if(instance == null) {
            instance = new Achievements();
        }
        return instance;
    }

    public void save() {
        try {
            DataOutputFile file = DataFileFactory.createDataFile(StringHelper.duplicate(saveKey));
            // The write order must match the read order in load, because the file stores no field
            // names.
            file.out.writeBoolean(wave20Reached);
            file.out.writeBoolean(wave40Reached);
            file.out.writeBoolean(wave60Reached);
            file.out.writeBoolean(wave80Reached);
            file.out.writeBoolean(wave100Reached);
            file.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void load() {
        if(AssetLoader.hasLineContaining(null, saveKey)) {
            try {
                ResourceStream input = AssetLoader.createReader(StringHelper.duplicate(saveKey));
                // If a read throws, flags already read keep their new values and the rest keep
                // their old ones.
                wave20Reached = input.reader.readBoolean();
                wave40Reached = input.reader.readBoolean();
                wave60Reached = input.reader.readBoolean();
                wave80Reached = input.reader.readBoolean();
                wave100Reached = input.reader.readBoolean();
                input.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
