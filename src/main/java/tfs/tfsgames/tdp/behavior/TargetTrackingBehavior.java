/*
 * Chooses and aims at the nearest enemy unit. Each time the 500 ms retarget timer reports true,
 * scanTargets asks findNearest for the closest unit in range in each battlefield of the unit's
 * zones, and pickClosest keeps the nearest of those. Between scans, tick drops a target whose
 * horizontal distance exceeds range, or else turns the entity's angleX.y toward it at turnSpeed
 * per second until the offset is within aimTolerance, which sets aimed. attach must run before
 * tick, because it supplies unit and entity and copies range and the targeting flags from the
 * animator.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.Cluster;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.support.Cooldown;

public class TargetTrackingBehavior implements Updatable {
    // ***PUBLIC ACCESS ****************************************************
    public Unit     target;
    
    // ***ATTACH*************************************************

    Unit        unit;
    Group       entity;
    
    // ***OTHER MEMBERS************************************************
    
    public boolean  aimed = false;;
    
    /**
     * Default of 80 that attach replaces with the animator's range; it is used both as the search
     * radius and as the limit for dropping a target.
     */
    float range = 80f;
    /**
     * When false, scanTargets collects no candidates, so every scan clears the target.
     */
    public boolean lineOfSight = true;
    
    public boolean  hasCover = false;
    
    /**
     * Between scans the current target is kept, and only the range check in tick can drop it.
     */
    Cooldown        retargetTimer = new Cooldown(500);
    
    // ***EQUIPMENT FACTS**********************************************
    
    float turnSpeed = 180;
    /**
     * The constructor calls setTurnSpeed, which overwrites this with 0.1, so 0.02 never takes
     * effect.
     */
    float aimTolerance = 0.02f;
    
    public TargetTrackingBehavior() {
        
        setTurnSpeed(180f);
    }
    
    /**
     * Linear scan that uses a strict < comparison, so on equal distances the earlier candidate
     * wins. The list must not be empty; scanTargets only calls this after adding at least one
     * candidate.
     */
    public TargetCandidate pickClosest(List candidates) {
        
        TargetCandidate closest = (TargetCandidate)candidates.get(0);
        
        for(int i = 1; i < candidates.size(); i++) {
            
            if(((TargetCandidate)candidates.get(i)).distance < closest.distance) {
                
                closest = (TargetCandidate)candidates.get(i);
            }
        }
        
        return closest;
    }

    @Override
    public void refresh() {}
    
    /**
     * The tolerance is set to 0.1 whatever speed is passed.
     */
    public void setTurnSpeed(float s) {
        
        turnSpeed = s;
        
        // this accounts for mathematical error
        // so the turret doesn't orbit the target
        
        aimTolerance = 0.1f;
    }
    
    @Override
    public void tick(long delta) {

        scanTargets(delta, unit.getBody());
        
        if(target == null) {
            
            aimed = false;
        }
        else {
            
            // drop the target when it is out of range
            if(Geometry.distanceXY(unit.body.position,
                target.getBody().position) > range) {
                
                // Dropping the target here leaves aimed at its value from the last tick; the next
                // tick, with no target, clears it.
                target = null;
            }
            else {
                
                // aimed is cleared first and only set again when this tick finds the offset within
                // tolerance.
                aimed = false;
                
                // The direction runs from the entity's origin to the target, with z zeroed before
                // normalising, so only the heading in the horizontal plane counts.
                Vector3 targetVector = 
                        VectorMath.subtract(target.getBody().position,
                        entity.getTransform().origin).setComponent(2, 0)
                        .normalize();

                float offset = Geometry.verticalDistance(targetVector,
                        entity.getTransform().xAxis);

                Vector3 cross = VectorMath.cross(targetVector,
                        entity.getTransform().xAxis);

                // The sign of the z component of the cross product tells which side the target is
                // on, so the turn goes the shorter way round.
                float turnSign = 1f;
                if(cross.z > 0) {

                    turnSign = -1f;
                }

                if(offset > aimTolerance) {

                    // With turnSpeed 180 and delta 16 ms, the turn step is 2.88 per tick.
                    entity.rotation.angleX.y +=
                            (turnSign * turnSpeed * delta * 0.001f);
                }
                else {

                    aimed = true;
                }
            }
        }
    }
    
    public void scanTargets(long delta, Group start) {

        if(retargetTimer.advance(delta)) {

            // Each member of the zones cluster is a battlefield whose units list is searched
            // separately, giving at most one candidate per battlefield.
            Cluster enemies = unit.stats.zones;

            // find the closest one of each enemy group

            List candidates = new ArrayList();
            boolean retarget = false;

            for(int i = 0; i < enemies.members.size(); i++) {

                if(lineOfSight) {

                    TargetCandidate candidate = findNearest(
                        ((BattleField)enemies.members.get(i)).units);

                    // A distance of -1 means findNearest found no unit in range in that
                    // battlefield.
                    if(candidate.distance != -1f) {

                        retarget = true;

                        candidates.add(candidate);
                    }
                }
            }

            if(retarget == false) {

                target = null;
            }
            else {

                target = pickClosest(candidates).target;
            }
        }
    }
    
    // ** OTHER METHODS****************************************
    
    public void attach(Unit u, Group e){
        
        unit = u;
        entity = e;
        
        // Targeting and cover flags and the range come from the unit's animator, so attach must
        // come after the animator is set.
        lineOfSight = u.animator.canTarget;
        hasCover = u.animator.hasCover;
        
        range = u.animator.range;
    }
    
    /**
     * Starts with nearest set to range, so only units strictly closer than range qualify, and
     * distance is measured in 3D from transform origins. Units at a distance of 1 or less are
     * skipped. With range 80 and units at 0.5, 30 and 50, the unit at 30 is returned.
     */
    public TargetCandidate findNearest(List units) {
        
        TargetCandidate candidate = new TargetCandidate(this);
        
        float nearest = range;
        
        for(int i = 0; i < units.size(); i++) {
            
            float dist = Geometry.distance(((Unit)units.get(i)).body.
                    getTransform().origin, entity.getTransform().origin);
                    
            // The strict < means that a later unit at exactly the same distance does not replace
            // the earlier one.
            if(dist < nearest && dist > 1f) {
                
                candidate.target = (Unit)units.get(i);
                candidate.distance = dist;
                
                nearest = dist;
            }
        }
        
        return candidate;
    }
}
