package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.screen.Selection;
import tfs.tfsgames.tdp.support.Unit;

class ParamNode extends Unit {
    final Node owner;
    Selection params;

    ParamNode(Node node, Selection sel) {
        super();
        this.owner = node;
        this.params = sel;
    }

    @Override
    public void update() {
        super.update();
        // An index of -1 leaves the renderer's textureId as it was. Any other index needs the renderer
        // to be set.
        if (params.index != -1) {
            this.owner.getRenderer().textureId = params.index;
        }
    }
}
