package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

class NewGameAction extends Unit {
    private final TransformList game;

    NewGameAction(TransformList game) {
        this.game = game;
    }

    @Override
    public void update() {
        super.update();
        game.createTransform(38);
    }
}
