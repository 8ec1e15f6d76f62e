/*
 * Singleton holding a slot index, a sensitivity value, a sound flag and its label, saved as int,
 * int, boolean under saveKey. Only toggleSound passes the flag to SoundManager; setSoundOn and
 * load change just the flag and label. Creating the instance does not load saved values.
 */
package tfs.tfsgames.tdp.settings;

import java.io.IOException;

import tfs.tfsgames.tdp.core.AssetLoader;
import tfs.tfsgames.tdp.core.DataOutputFile;
import tfs.tfsgames.tdp.core.ResourceStream;
import tfs.tfsgames.tdp.core.StringHelper;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.loaders.DataFileFactory;
import tfs.tfsgames.tdp.sound.SoundManager;

public class SoundOption {
    private static SoundOption instance = null;
    /**
     * Not range-checked here; ShootingPanel highlights a slot only for 0, 1 or 2.
     */
    int index = 0;
    /**
     * Starts at 1 and is clamped to 0 to 30 only inside adjustSensitivity, so load can set any
     * stored value.
     */
    public int sensitivity = 1;
    public boolean soundOn = false;
    final String saveKey = "savedShootingGameOption";
    /**
     * Starts as "Sound Off" to match soundOn being false; setSoundOn rebuilds it in place, so
     * holders of this StringBuilder see the change.
     */
    public StringBuilder label = new StringBuilder("Sound Off");

    public static SoundOption getInstance() {
        if(instance == null) {
            instance = new SoundOption();
        }
        return instance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        label.setLength(0);
        label.append(soundLabel());
    }


    public int getIndex() {
        return index;
    }

    public void adjustSensitivity(int delta) {
        sensitivity += delta;
        // Keeps sensitivity within 0 to 30 after every step, so 28 plus 5 ends at 30.
        sensitivity = Geometry.clampInt(sensitivity,0, 30);
    }


    public void toggleSound() {
        // Flips the flag first; setSoundOn then refreshes the label, and SoundManager receives the
        // new state.
        soundOn = ! soundOn;
        setSoundOn(soundOn);
        SoundManager.getInstance().enabled = soundOn;
    }

    public String soundLabel() {
        if(soundOn) {
            return "Sound On";
        }
        return "Sound Off";
    }


    /**
     * Fields are written as index, sensitivity, soundOn; load reads them in this same order, so
     * reordering breaks existing saves.
     */
    public void save() {
        try {
            DataOutputFile file = DataFileFactory.createDataFile(StringHelper.duplicate(saveKey));
            file.out.writeInt(index);
            file.out.writeInt(sensitivity);
            file.out.writeBoolean(soundOn);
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
                index = input.reader.readInt();
                sensitivity = input.reader.readInt();
                // Goes through setSoundOn so the label follows the loaded flag.
                setSoundOn(input.reader.readBoolean());
                input.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
