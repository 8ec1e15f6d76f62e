/*
 * Keeps the shape and unit lists that rays and hit handling work against. raycast tests a segment
 * against every triangle of each raycastTargets model and returns the nearest crossing point,
 * which BattleField uses to place targets and cursors. tick advances triggers, dynamic shapes, ray
 * targets, both hit lists and walls, then prunes hitA and hitB of entries whose rotation is 1;
 * BattleField picks from hitA and appends to hitB. Shapes passed to addStatic and addDynamic go
 * into private pending lists that the code here only adds to and resets.
 */
package tfs.tfsgames.tdp.r.f;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.Quad;
import tfs.tfsgames.tdp.geometry.BoundingBox;
import tfs.tfsgames.tdp.geometry.Collisions;
import tfs.tfsgames.tdp.geometry.Triangle;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.ModelRegistry;
import tfs.tfsgames.tdp.scenegraph.SceneGroup;
import tfs.tfsgames.tdp.render.api.Controllable;
import tfs.tfsgames.tdp.render.api.Resettable;
import tfs.tfsgames.tdp.render.api.Rotatable;

public class CollisionWorld {

    public ModelRegistry spatialIndex = new ModelRegistry();
    public BoundingBox bounds =
        new BoundingBox();
    public BoundingBox dirtyBounds =
        new BoundingBox();

    public List staticShapes = new ArrayList();
    public List dynamicShapes = new ArrayList();
    private List pendingStatic = new ArrayList();
    private List pendingDynamic = new ArrayList();

    public List sensors = new ArrayList();
    public List triggers = new ArrayList();
    public List walls = new ArrayList();
    public List raycastTargets = new ArrayList();
    public List hitA = new ArrayList();
    public List hitB = new ArrayList();

    public float cameraHeight = 3000;

    /**
     * Collects every crossing (time not 1) from all models, then keeps the one with the smallest
     * getDistance; the loop starts at index 0, so the first hit is compared with itself, which
     * leaves it unchanged. Returns null when nothing is crossed.
     */
    public Vector3 raycastNearest(
            List source,
            Vector3 origin, Vector3 direction) {

        List<Quad> hits =
            new ArrayList<Quad>();

        for (int i = 0; i < source.size(); i++) {
            List triangles =
                ((SceneGroup) source.get(i))
                    .model
                    .edges;

            for (int j = triangles.size() - 1; j >= 0; j--) {
                Triangle face =
                    (Triangle) triangles.get(j);

                Quad r =
                    Collisions.collide(origin, direction, face);

                if (r.time != 1) {
                    hits.add(r);
                }
            }
        }

        if (hits.size() != 0) {
            Quad result =
                (Quad) hits.get(0);

            float closestDist =
                result.getDistance();

            for (int i = 0; i < hits.size(); i++) {
                result =
                    hits.get(i).getDistance() < closestDist
                        ?
                    hits.get(i)
                        :
                    result;
                closestDist = result.getDistance();
            }

            return new Vector3(result);
        }

        return null;
    }

    public Vector3 raycast(Vector3 a, Vector3 b) {
        return raycastNearest(raycastTargets, a, b);
    }

    /**
     * Only extends bounds by each dynamic shape and never shrinks it, so the box keeps covering
     * space that shapes have left.
     */
    public void rebuildBounds() {
        for (int i = 0; i < dynamicShapes.size(); i++) {
            bounds.extendBy(
                ((SceneGroup)dynamicShapes.get(i))
                    .model
                    .shape
            );
        }
    }

    /**
     * Pruning runs after all the ticks, so a hit entry that reaches rotation 1 during this tick is
     * dropped in the same call.
     */
    public void tick(long delta) {
        tickList(delta, triggers);
        tickList(delta, dynamicShapes);
        tickList(delta, raycastTargets);
        tickList(delta, hitA);
        tickList(delta, hitB);
        tickList(delta, walls);
        removeInvalid(hitA);
        removeInvalid(hitB);
    }

    public void tickList(long delta, List source) {
        for (Controllable r : (List<Controllable>)source) {
            r.tick(delta);
            r.applyPose();
        }
    }

    public void resetList(List source) {
        for (Resettable r : (List<Resettable>)source) {
            r.reset();
        }
    }

    public void addStatic(SceneGroup obj) {
        pendingStatic.add(obj);
    }

    public void resetActive(List source) {
        for (Controllable r : (List<Controllable>)source) {
            if (r.getModel() != null) {
                r.reset();
            }
        }
    }

    public void addDynamic(SceneGroup obj) {
        pendingDynamic.add(obj);
    }

    /**
     * Reports whether any dynamic shape was staged; flushHits resets those shapes but leaves them
     * in the list, so this stays true afterwards.
     */
    public boolean hasHits() {
        return pendingDynamic.size() != 0;
    }

    public void clearHits() {
        resetList(pendingStatic);
    }

    public void removeInvalid(List source) {
        for (int i = source.size() - 1; i >= 0; i--) {
            if (((Rotatable)source.get(i)).getRotation() == 1) {
                source.remove(i);
            }
        }
    }

    public void flushHits() {
        resetList(pendingDynamic);
    }

    /**
     * hitB entries are reset only where their model is set; every entry in hitA, triggers and
     * walls is reset.
     */
    public void updateHitLists() {
        resetList(hitA);
        resetActive(hitB);
        resetList(triggers);
        resetList(walls);
    }

    public void updateFlags() {
        resetList(sensors);
    }
}
