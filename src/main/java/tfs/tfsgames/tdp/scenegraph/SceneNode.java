/*
 * Base scene node that stores translation, color and a rotation mode, rebuilds a 4x4 matrix from
 * translation alone in applyPose, and draws itself through its model. Subclasses override tick and
 * applyPose. getBones exposes the matrix array itself, which AttachedNode reads from its parent.
 */
package tfs.tfsgames.tdp.scenegraph;

import java.util.ArrayList;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.api.Controllable;
import tfs.tfsgames.tdp.render.api.Modelled;
import tfs.tfsgames.tdp.render.api.Positioned;
import tfs.tfsgames.tdp.render.api.Rotatable;

public class SceneNode implements Positioned, Modelled, Rotatable, Controllable {
    public String name = "";
    public int mode = 0;
    public int depth = 0;
    /**
     * SceneGroup sets position to the previous translation each tick; the matrix here is built
     * from translation, not from position.
     */
    public Vector3 position = new Vector3();
    public Vector3 translation = new Vector3();
    public float[] color = new float[]{1f, 1f, 1f, 1f};
    public float[] colorOffset = new float[]{0f, 0f, 0f, 0};
    ArrayList children = new ArrayList();
    /**
     * Starts as identity and is rewritten in place, never replaced, so an array returned by
     * getBones stays live.
     */
    final float[] matrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    public SceneNode parent;
    public void setColorRgba(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    /**
     * mode is only stored here and reported back by getRotation.
     */
    @Override
    public void setRotation(int i) {
        mode = i;
    }

    @Override
    public void tick(long delta) {

    }

    public final void setModel(Model r) {
        model = r;
    }

    /**
     * nodeColor needs at least four entries; the values are copied into color, not shared with it.
     */
    public void setColor(float[] nodeColor) {
        color[0] = nodeColor[0];
        color[1] = nodeColor[1];
        color[2] = nodeColor[2];
        color[3] = nodeColor[3];


    }

    /**
     * Returns the color offset array, not geometry.
     */
    @Override
    public float[] getVertices() {
        return colorOffset;
    }

    /**
     * Both addToRenderer and reset need model set through setModel first, or they throw
     * NullPointerException.
     */
    public void addToRenderer() {
        model.draw(this);
    }

    @Override
    public void reset() {
        model.draw(this);
    }

    public Model model;

    @Override
    public Model getModel() {
        return model;
    }

    @Override
    public int getRotation() {
        return mode;
    }

    @Override
    public float[] getColors() {
        return color;
    }

    @Override
    public void applyPose() {

        Matrices.setIdentity(matrix, 0);

        // mode plays no part in the matrix.
        Matrices.translate(matrix, 0, translation.x, translation.y, translation.z);


    }

    @Override
    public final float[] getBones() {


        return matrix;
    }
}
