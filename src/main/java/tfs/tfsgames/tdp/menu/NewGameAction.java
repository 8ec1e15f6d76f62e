/*
 * Posts code 38 to the given TransformList when the save menu's 'New Game' button fires.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

class NewGameAction extends Unit {
    private final TransformList events;

    NewGameAction(TransformList events) {
        this.events = events;
    }

    @Override
    public void update() {
        super.update();
        events.createTransform(38);
    }
}
