package tfs.tfsgames.tdp.settings;

import java.io.IOException;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.DataOutputFile;
import tfs.tfsgames.tdp.core.ResourceStream;
import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.loaders.DataFileFactory;

public class Achievements {
    private static Achievements instance = null;

    public boolean firstKill = false;
    public boolean threeKills = false;
    public boolean perfectRun = false;
    public boolean noDamage = false;
    public boolean speedRun = false;

    final String saveKey = "savedShootingGameAchievements";

    public static Achievements getInstance() {
        if(instance == null) {
            instance = new Achievements();
        }
        return instance;
    }

    /**
     * The five flags are written in a fixed order that load reads back one by one; reordering or
     * inserting one misreads existing saves.
     */
    public void save() {
        try {
            DataOutputFile file = DataFileFactory.createDataFile(StringHelper.duplicate(saveKey));
            file.out.writeBoolean(firstKill);
            file.out.writeBoolean(threeKills);
            file.out.writeBoolean(perfectRun);
            file.out.writeBoolean(noDamage);
            file.out.writeBoolean(speedRun);
            file.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void load() {
        // Without a saved entry all flags stay false.
        if(AssetLoader.hasLineContaining(null, saveKey)) {
            try {
                ResourceStream input = AssetLoader.createReader(StringHelper.duplicate(saveKey));
                firstKill = input.reader.readBoolean();
                threeKills = input.reader.readBoolean();
                perfectRun = input.reader.readBoolean();
                noDamage = input.reader.readBoolean();
                speedRun = input.reader.readBoolean();
                input.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
