package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

        class OptionsAction extends Unit {
            private final TransformList game;

            OptionsAction(TransformList game) {
                this.game = game;
            }

            @Override
            public void update() {
                super.update();
                // event 25 shows or hides the options menu
                game.createTransform(25);
            }
        }
