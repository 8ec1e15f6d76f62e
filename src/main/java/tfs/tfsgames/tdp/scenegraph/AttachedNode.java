package tfs.tfsgames.tdp.scenegraph;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;

public class AttachedNode extends SceneNode {

    // Last applied translation; the initial value forces the first rebuild
    Vector3 offset = new Vector3(-123f,-123f,-123f);
    @Override
    public void tick(long delta) {
    }

    @Override
    public void applyPose() {
        // Rebuilds when position changed since the last apply, and always under a parent, which
        // may have moved.
        if (parent != null || !position.equalsVector(offset)) {
            Matrices.setIdentity(matrix,0);
            Matrices.translate(matrix, 0, position.x, position.y, position.z);


            if(parent!=null){
                // The copy is needed because multiply writes into matrix while reading the local
                // translation.
                float[] copy= new float[16];
                System.arraycopy(matrix,0,copy,0,16);
                Matrices.multiply(matrix,0,parent.getBones(),0,copy,0);
            }
            offset.copyFrom(position);


        }
    }

}
