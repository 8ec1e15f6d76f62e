/*
 * Hooks that a SceneGroup runs each tick: update changes state, apply edits the node's matrix.
 */
package tfs.tfsgames.tdp.scenegraph;

public interface Behavior {
    void update(long delta, SceneGroup node);
    void apply(SceneGroup node);
}
