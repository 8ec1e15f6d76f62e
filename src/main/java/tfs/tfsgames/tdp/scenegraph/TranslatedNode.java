package tfs.tfsgames.tdp.scenegraph;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;

public class TranslatedNode extends SceneNode {
    public Vector3 translation = new Vector3();

    @Override
    public void applyPose() {
        Matrices.setIdentity(matrix, 0);

        // Translation comes from scale and the scale factors from translation, applied in that
        // order.
        Matrices.translate(matrix, 0, scale.x, scale.y, scale.z);
        Matrices.scale(matrix, 0, translation.x, translation.y, translation.z);
    }

}
