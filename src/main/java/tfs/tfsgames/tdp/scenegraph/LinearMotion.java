/*
 * Animates a SceneGroup's scale. update moves the scale by this behavior's own velocity and clamps
 * each axis into the range 0 to limits. apply multiplies a scale matrix into the node's freshly
 * built matrix.
 */
package tfs.tfsgames.tdp.scenegraph;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;

public class LinearMotion implements Behavior {
    public Vector3 velocity = new Vector3();
    public Vector3 limits = new Vector3(500f);

    // Changes scale over time, clamping each axis to [0, limit] and stopping it there
    @Override
    public void update(long delta, SceneGroup node) {
        // delta is scaled by .001, so velocity.x 200 over delta 50 adds 10 to scale.x.
        node.scale.x += velocity.x * delta * .001f;
        node.scale.y += velocity.y * delta * .001f;
        node.scale.z += velocity.z * delta * .001f;
        // Reaching either bound zeroes that axis's velocity, so the scale stays put until a caller
        // sets the velocity again.
        if (node.scale.x >= limits.x) {
            node.scale.x = limits.x;
            velocity.x = 0;
        } else if (node.scale.x < 0) {
            node.scale.x = 0;
            velocity.x = 0;
        }
        if (node.scale.y >= limits.y) {
            node.scale.y = limits.y;
            velocity.y = 0;
        } else if (node.scale.y < 0) {
            node.scale.y = 0;
            velocity.y = 0;
        }
        if (node.scale.z >= limits.z) {
            node.scale.z = limits.z;
            velocity.z = 0;
        } else if (node.scale.z < 0) {
            node.scale.z = 0;
            velocity.z = 0;
        }
    }

    @Override
    public void apply(SceneGroup node) {
        float[] scale = new float[16];
        Matrices.setIdentity(scale, 0);
        Matrices.scale(scale, 0, node.scale.x, node.scale.y, node.scale.z);
        Matrices.multiplyCopies(node.matrix, node.matrix, scale);
    }

}
