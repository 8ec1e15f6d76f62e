/*
 * Selects index 2 on the sound option, backing the options menu's Joystick button.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.support.Unit;
import tfs.tfsgames.tdp.settings.SoundOption;

class JoystickAction extends Unit {
    @Override
    public void update() {
        super.update();
        SoundOption.getInstance().setIndex(2);

    }
}
