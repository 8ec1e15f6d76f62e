/*
 * Ends the application through AppExit after the base update; the main menu's Exit button uses it.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.support.Unit;
import tfs.tfsgames.tdp.core.AppExit;

        class ExitAction extends Unit {
            @Override
            public void update() {
                super.update();
                AppExit.exitApp();
            }
        }
