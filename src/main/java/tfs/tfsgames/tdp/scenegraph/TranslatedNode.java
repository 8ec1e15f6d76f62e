/*
 * Rebuilds the node's matrix from its translation and a per-node scale, replacing the base class's
 * translation-only pose.
 */
package tfs.tfsgames.tdp.scenegraph;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;

public class TranslatedNode extends SceneNode {
    public Vector3 scale = new Vector3();

    @Override
    public void applyPose() {
        Matrices.setIdentity(matrix, 0);

        // The translation is applied before the scale.
        Matrices.translate(matrix, 0, translation.x, translation.y, translation.z);
        Matrices.scale(matrix, 0, scale.x, scale.y, scale.z);
    }

}
