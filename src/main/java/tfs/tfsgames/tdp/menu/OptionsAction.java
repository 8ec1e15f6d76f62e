/*
 * Posts code 25 to the TransformList it was built with, after the base update. The main menu's
 * sound label fires it, and BackAction posts the same code, so both buttons share one handler.
 */
package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

        class OptionsAction extends Unit {
            private final TransformList events;

            OptionsAction(TransformList events) {
                this.events = events;
            }

            @Override
            public void update() {
                super.update();
                // event 25 shows or hides the options menu
                events.createTransform(25);
            }
        }
