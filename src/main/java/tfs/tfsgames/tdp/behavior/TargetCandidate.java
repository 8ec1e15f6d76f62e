/*
 * Pairs a candidate unit with its distance; distance -1 means none was found.
 */
package tfs.tfsgames.tdp.behavior;

import tfs.tfsgames.tdp.render.scene.Unit;

class TargetCandidate {
    Unit    target;
    final TargetTrackingBehavior owner;
    float   distance;
    
    TargetCandidate(TargetTrackingBehavior owner) {
        
        this.owner = owner;
        distance = -1f;
    }
}
