/*
 * A Unit that, on each update, runs the base update and then asks its TransformList to create a
 * transform for the owning node's childIndex; Node.setAction builds it.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.support.Unit;

class ListenerNode extends Unit {
    final Node node;
    private final TransformList callback;

    ListenerNode(Node node, TransformList callback_param) {
        this.node = node;
        callback = callback_param;
    }

    @Override
    public void update() {
        super.update();
        // childIndex is -1 until setAction(TransformList, int) sets it.
        callback.createTransform(node.childIndex);
    }
}
