/*
 * Bundles the scene, camera, attack, collision world, path cluster and effect stats that
 * BattleField reads through its world field.
 */
package tfs.tfsgames.tdp.r.f;

import tfs.tfsgames.tdp.assets.SavedMapInfo;
import tfs.tfsgames.tdp.mesh.Camera;

public class GameWorld {

    public SavedMapInfo scene;
    public Camera camera;

    public Attack attack =
        new Attack();
    public CollisionWorld collisions =
        new CollisionWorld();
    public Cluster paths =
        new Cluster();
    public StatSet effects =
        new StatSet();

    /**
     * Makes this world the root of its paths cluster.
     */
    public GameWorld() {
        paths.root = this;
    }

    /**
     * Adds members for id before linkAll links them.
     */
    public void reset(int id) {
        paths.addMembers(
            id, this
        );
        paths.linkAll();
    }

}
