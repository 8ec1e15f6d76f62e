/*
 * Posts code 42 to the given TransformList for the save menu's '>' button, the counterpart of
 * PreviousPageAction's 41.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

class NextPageAction extends Unit {
    private final TransformList events;

    NextPageAction(TransformList events) {
        this.events = events;
    }

    @Override
    public void update() {
        super.update();
        events.createTransform(42);
    }
}
