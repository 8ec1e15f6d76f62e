package tfs.tfsgames.tdp.behavior;

import java.util.List;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;

/**
 * Steers a moving unit with respect to enemies that pass the sight and radius checks.
 */
public class AlignToTargetBehavior implements Updatable {
    // ***THIS IS ATTACHED*********************************************
    
    Unit        unit;
    Group       entity;
    
    @Override
    public void refresh() {}
    
    @Override
    public void tick(long delta) {
        
        // The flag is reset once a tick, so it tells whether any battlefield held a target.
        unit.clock.searching = false;
        for(BattleField b : (List<BattleField>)unit.info.paths.members) {
            
            alignToTargets(b.units);
        }
    }
    
    /** if there is a visible enemy, point towards it */
    public void alignToTargets(List units) {

        // A stationary unit is never turned and finds no target.
        if(unit.getBody().velocity.equalsComponents(0f, 0f, 0f)) {
            
            return;
        }

        float sightRadius = unit.animator.getRenderConfig().sight.range;

        // scan for enemies
        for(int i = 0; i < units.size(); i++) {

            Unit other = (Unit)units.get(i);
            Group otherBody = other.getBody();

            if(!otherBody.equals(entity)) {
                
                // Height visibility is checked first. The inner check then uses the sum of both
                // sight ranges, measured in the XY plane.
                if(unit.animator.getRenderConfig().sight.canSee(
                    unit.getTarget().z, otherBody.position.z,
                    other.animator.getRenderConfig().sight)) {

                    // if within radius
                    if(Geometry.distanceXY(otherBody.position, entity.position) <
                        other.animator.getRenderConfig().sight.range + sightRadius)
                    {

                        // point at this guy
                        Vector3 target = VectorMath.subtract(otherBody.position, 
                            entity.position);
                            
                        // The vector points from this unit to the enemy. Zeroing z keeps the
                        // facing horizontal.
                        target.z = 0f;
                        
                        entity.velocity.faceTowards(target);
                        
                        if(unit.clock.active) {
                            
                            if(!entity.velocity.equalsComponents(0f, 0f, 0f)) {
                                
                                // Adds a sideways component (z cross direction). The next line
                                // rescales the velocity to range, so the speed stays constant
                                // while the heading bends.
                                entity.velocity.addVector(VectorMath.cross(
                                    new Vector3(0f, 0f, 1f), VectorMath.normalized(target).
                                    scale(unit.animator.range)
                                ));
                            
                                entity.velocity.setLength(unit.animator.range);
                            }
                            
                            unit.clock.searching = true;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Must run before tick. entity is the unit's body.
     */
    public void attach(Unit u){
        
        unit = u;
        entity = unit.body;
    }
}
