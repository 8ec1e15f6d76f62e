package tfs.tfsgames.tdp.settings;

import tfs.tfsgames.tdp.assets.TextureIds;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.screen.Selection;

public class ShootingPanel {


    public TransformList camera = new TransformList();
    public Selection primarySlot = new Selection();
    public Selection secondarySlot = new Selection();
    public Selection tertiarySlot = new Selection();


    public StringBuilder valueText = new StringBuilder();
    public StringBuilder labelText = new StringBuilder();
    int startValue = TextureIds.getInstance().bbg50Blue;
    int resetValue = TextureIds.getInstance().filterButton2;

    public void reset() {
        valueText.setLength(0);
        labelText.setLength(0);
        primarySlot.index = startValue;
        secondarySlot.index = startValue;
        tertiarySlot.index = startValue;
    }

    public void update() {
        // Clearing first leaves exactly one slot holding resetValue and stops the texts from
        // growing on each update.
        reset();
        int playIndex = SoundOption.getInstance().getIndex();
        // An index outside 0 to 2 leaves all three slots at startValue.
        if(playIndex == 0) {
            primarySlot.index = resetValue;
        }
        else if(playIndex == 1) {
            secondarySlot.index = resetValue;
        }
        else if(playIndex == 2) {
            tertiarySlot.index = resetValue;
        }
        valueText.append(SoundOption.getInstance().sensitivity);
        labelText.append(SoundOption.getInstance().soundLabel());
    }

}
