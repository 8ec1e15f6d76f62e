/*
 * Display state for a three-slot selector and two texts, refreshed from SoundOption on each
 * update. The slot matching SoundOption's index shows selectedTexture, and the texts hold the
 * sensitivity number and the sound label.
 */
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
    /**
     * Texture ids are copied from TextureIds when the panel is built, so TextureIds must be ready
     * then, and later changes there are not seen.
     */
    int normalTexture = TextureIds.getInstance().bbg50Blue;
    int selectedTexture = TextureIds.getInstance().filterButton2;

    public void reset() {
        valueText.setLength(0);
        labelText.setLength(0);
        primarySlot.index = normalTexture;
        secondarySlot.index = normalTexture;
        tertiarySlot.index = normalTexture;
    }

    public void update() {
        // Clearing first leaves exactly one slot holding selectedTexture and stops the texts from
        // growing on each update.
        reset();
        int playIndex = SoundOption.getInstance().getIndex();
        // An index outside 0 to 2 leaves all three slots at normalTexture.
        if(playIndex == 0) {
            primarySlot.index = selectedTexture;
        }
        else if(playIndex == 1) {
            secondarySlot.index = selectedTexture;
        }
        else if(playIndex == 2) {
            tertiarySlot.index = selectedTexture;
        }
        // Appends the int in decimal, so sensitivity 12 gives "12".
        valueText.append(SoundOption.getInstance().sensitivity);
        labelText.append(SoundOption.getInstance().soundLabel());
    }

}
