/*
 * Moves a scene node by integrating velocity and acceleration into translation each tick, then
 * builds its matrix from translation and an optional rotation and hands the node to pluggable
 * behaviors. User behaviors get update after the pose is built, and their apply runs inside
 * applyPose. Internal behaviors, seeded with a MatrixSync, get update and then apply after the
 * user behaviors, so decomposed reflects the final matrix.
 */
package tfs.tfsgames.tdp.scenegraph;

import java.util.ArrayList;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Rotation;
import tfs.tfsgames.tdp.geometry.Vector3;

public class SceneGroup extends SceneNode {

    public boolean visible = false;
    public Vector3 scale = new Vector3(1, 1, 1);
    public Vector3 velocity = new Vector3();
    public Vector3 acceleration = new Vector3();
    public Vector3 rotation = new Vector3();
    public boolean enabled = true;
    public Vector3 pivot = new Vector3();
    public Rotation transform = new Rotation();
    public Frame decomposed = new Frame();
    /**
     * Must hold only Behavior objects, because the raw list is cast when it is iterated.
     */
    public ArrayList behaviors = new ArrayList();
    ArrayList internalBehaviors = new ArrayList();


    public SceneGroup() {
        MatrixSync m = new MatrixSync();
        internalBehaviors.add(m);
    }

    // Integrates velocity and acceleration, rebuilds the matrix, then runs the behaviors
    @Override
    public void tick(long delta) {

        // position keeps the value translation had before this tick's step.
        position.copyFrom(translation);
        // Position moves with the old velocity before acceleration updates it. Delta 500, velocity
        // 2 and acceleration 4 add 1 to translation, and velocity becomes 4.
        translation.x += velocity.x * delta * .001f;
        translation.y += velocity.y * delta * .001f;
        translation.z += velocity.z * delta * .001f;
        velocity.x += acceleration.x * delta * .001f;
        velocity.y += acceleration.y * delta * .001f;
        velocity.z += acceleration.z * delta * .001f;
        applyPose();
        // Changes made here, such as LinearMotion's scale, reach the matrix only at the next
        // tick's applyPose.
        for (Behavior b : (ArrayList<Behavior>) behaviors) {
            b.update(delta, this);
        }


        for (Behavior b : (ArrayList<Behavior>) internalBehaviors) {
            b.update(delta, this);
            b.apply(this);
        }
    }

    @Override
    public void applyPose() {

        float[] tmp = new float[16];
        Matrices.setIdentity(tmp, 0);

        Matrices.translate(tmp, 0, translation.x, translation.y, translation.z);

        // Without a rotation the translation matrix is copied as is; with one, it is combined with
        // the rotation matrix.
        if (transform.getMatrixIfRotated() != null) {


            Matrices.multiply(matrix, 0, tmp, 0, transform.getMatrix(), 0);
        } else {
            System.arraycopy(tmp, 0, matrix, 0, 16);

        }
        // The matrix has just been rebuilt, so each apply works on a fresh pose and effects such
        // as scaling do not build up across calls.
        for (Behavior b : (ArrayList<Behavior>) behaviors) {
            b.apply(this);
        }

    }
}
