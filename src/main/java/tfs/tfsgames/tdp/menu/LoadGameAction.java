/*
 * Posts code 57 to the given TransformList when the save menu's 'Load Saved Game' button fires.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

class LoadGameAction extends Unit {
    private final TransformList events;

    LoadGameAction(TransformList events) {
        this.events = events;
    }

    @Override
    public void update() {
        super.update();
        events.createTransform(57);
    }
}
