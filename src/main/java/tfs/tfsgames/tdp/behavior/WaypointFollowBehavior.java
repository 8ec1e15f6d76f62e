/*
 * Steers the unit's body along the waypoints of a route. setPath activates it at index 0. tick
 * then sets the velocity toward the current waypoint for one tick and checks for arrival on the
 * ticks that follow, moving to the next waypoint when the body gets close enough. After the last
 * waypoint it goes inactive (index -1) and finishPath rotates the unit and lowers the first
 * battlefield's pending count. attach must run before setPath and tick, because both need entity
 * and unit.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.route.Route;
import tfs.tfsgames.tdp.route.Waypoint;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;

public class WaypointFollowBehavior implements Updatable {
    // ***INSTANCE**********************************************************
    
    int         waypointIndex = -1; // -1 means inactive
    Group       entity;
    Unit        unit;
    
    List waypoints = new ArrayList();
    
    /**
     * 1 steers toward the waypoint, 2 waits for arrival, and 3 is set at the end of the path and
     * has no case in the switch.
     */
    int     state = 1;
    int     waitTicks = 0;
    
    @Override
    public void refresh() {}
    
    @Override
    public void tick(long delta) {
        
        if(waypointIndex == -1) {
            
            return;
        }
        
        switch(state) {
            case 1:
                
                // The desired velocity points from the body to the current waypoint, with a length
                // taken from the animator's range.
                Vector3 desired = Geometry.scaledDirection(
                    unit.animator.range,
                    entity.position, ((Waypoint)waypoints.
                    get(waypointIndex)).position);
                
                // Adding desired minus the current velocity, scaled by 1, leaves the velocity
                // equal to the desired one.
                entity.velocity.addVector(
                    VectorMath.subtract(desired, entity.velocity).
                    scale(1));
                
                waitTicks++;
                
                // waitTicks is always 1 here, so state 1 lasts exactly one tick before arrival
                // checking starts.
                if(waitTicks > 0) {

                    waitTicks = 0;
                    state = 2;
                }
                break;
            case 2:
                // see if we are at waypoint yet
                if(Geometry.distanceXY(
                        ((Waypoint)waypoints.get(waypointIndex)).position,
                        entity.position) < 2 *
                        unit.animator.getRenderConfig().moveSpeed * delta * 0.001f) {

                    waypointIndex++;
                    // Going back to state 1 steers toward the new waypoint on the next tick.
                    state = 1;

                    // end of the path
                    if(waypointIndex >= waypoints.size()) {

                        waypointIndex = -1;
                        state = 3;

                        finishPath();
                    }
                }
                break;
        }
    }
    
    public void setPath(Route r) {
        
        // The route's segments list is stored by reference, so later changes to the route's list
        // show up here.
        waypoints = r.segments;
        waypointIndex = 0;
    }
    
    public void attach(Unit u) {
        
        entity = u.body;
        
        unit = u;
    }
    
    /**
     * Sets the unit's rotation to 1 and lowers the pending count of the first member of the unit's
     * stats model by one, never below zero.
     */
    public void finishPath() {
        unit.setRotation(1);
        
        // subtract 1 pending request
        if(((BattleField)unit.stats.getModel().members.get(0)).pending.count > 0) {
            
            ((BattleField)unit.stats.getModel().members.get(0)).pending.count--;
        }
    }
}
