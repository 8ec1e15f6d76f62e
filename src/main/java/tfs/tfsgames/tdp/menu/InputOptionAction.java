/*
 * Runs only the base Unit update; it is bound to the 'Input Option' button.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.support.Unit;

class InputOptionAction extends Unit {
    @Override
    public void update() {
        super.update();
    }
}
