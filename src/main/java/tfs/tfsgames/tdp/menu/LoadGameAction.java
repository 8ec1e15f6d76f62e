package tfs.tfsgames.tdp.menu;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

class LoadGameAction extends Unit {
    private final TransformList game;

    LoadGameAction(TransformList game) {
        this.game = game;
    }

    @Override
    public void update() {
        super.update();
        game.createTransform(57);
    }
}
