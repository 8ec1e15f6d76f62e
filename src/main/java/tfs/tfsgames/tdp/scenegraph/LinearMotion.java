package tfs.tfsgames.tdp.scenegraph;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;

public class LinearMotion implements Behavior {
    public Vector3 velocity = new Vector3();
    public Vector3 limits = new Vector3(500f);

    // Changes scale2 over time, clamping each axis to [0, limit] and stopping it there
    @Override
    public void update(long delta, SceneGroup node) {
        // Velocity is per second and delta is in milliseconds. Velocity 100 with delta 16 adds
        // 1.6.
        node.scale2.x += velocity.x * delta * .001f;
        node.scale2.y += velocity.y * delta * .001f;
        node.scale2.z += velocity.z * delta * .001f;
        // Reaching exactly the limit also zeroes velocity. The axis stays put until velocity is
        // set again.
        if (node.scale2.x >= limits.x) {
            node.scale2.x = limits.x;
            velocity.x = 0;
        } else if (node.scale2.x < 0) {
            node.scale2.x = 0;
            velocity.x = 0;
        }
        if (node.scale2.y >= limits.y) {
            node.scale2.y = limits.y;
            velocity.y = 0;
        } else if (node.scale2.y < 0) {
            node.scale2.y = 0;
            velocity.y = 0;
        }
        if (node.scale2.z >= limits.z) {
            node.scale2.z = limits.z;
            velocity.z = 0;
        } else if (node.scale2.z < 0) {
            node.scale2.z = 0;
            velocity.z = 0;
        }
    }

    @Override
    public void apply(SceneGroup node) {
        // Multiplies into the current matrix, so it must follow a fresh rebuild.
        // SceneGroup.applyPose does this, and repeated calls would compound the scale.
        float[] scale = new float[16];
        Matrices.setIdentity(scale, 0);
        Matrices.scale(scale, 0, node.scale2.x, node.scale2.y, node.scale2.z);
        Matrices.multiplyCopies(node.matrix, node.matrix, scale);
    }

}
