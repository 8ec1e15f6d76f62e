/*
 * Keeps a SceneGroup's decomposed frame in step with its matrix; SceneGroup installs it as an
 * internal behavior, so it runs after the user behaviors each tick.
 */
package tfs.tfsgames.tdp.scenegraph;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Matrices;

public class MatrixSync implements Behavior {

    // Extracts origin and axes from the node's matrix
    @Override
    public void update(long delta, SceneGroup node) {
        float[] tmp = new float[16];
        Matrices.multiply(tmp, 0, node.matrix, 0, Frame.identityMatrix(), 0);
        node.decomposed.origin.copyFrom(Frame.originOf(tmp));
        node.decomposed.xAxis.copyFrom(Frame.xAxisOf(tmp));
        node.decomposed.yAxis.copyFrom(Frame.yAxisOf(tmp));
        node.decomposed.zAxis.copyFrom(Frame.zAxisOf(tmp));
    }

    /**
     * Nothing to do here; this behavior only reads the matrix.
     */
    @Override
    public void apply(SceneGroup node) {

    }


}
