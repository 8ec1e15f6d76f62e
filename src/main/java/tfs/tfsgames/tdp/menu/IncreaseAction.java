/*
 * Raises the sound option's sensitivity by one step, the mirror of DecreaseAction; the options
 * menu's '>' button fires it.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.support.Unit;
import tfs.tfsgames.tdp.settings.SoundOption;

        class IncreaseAction extends Unit {
            @Override
            public void update() {
                super.update();
                SoundOption.getInstance().adjustSensitivity(1);
            }
        }
