/*
 * Fires a beam weapon from the missile frames of an equipment model in turn. The constructor
 * copies the frames, attach wires in the unit, the target tracker and one spinner per missile
 * label, and tick then drives the tracker and fires when both cooldowns agree and the tracker is
 * aimed. A shot applies the unit's attack, spins every spinner and adds a jittered beam and a
 * fading impact effect to the unit's parts. attach must run before the first tick, because tick
 * reads unit, entity and the tracker's settings.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.geometry.Component;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.scene.Fader;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Shaker;
import tfs.tfsgames.tdp.render.scene.Spinner;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.support.Cooldown;

public class MissileLaunchBehavior implements Updatable {

    // ***ATTACH*************************************************

    Unit        unit;
    Group       entity;
    
    // ***OTHER MEMBERS*****************************************
    
    List missileBehaviors = new ArrayList();
    
    List missilePositions = new ArrayList();
    
    TargetTrackingBehavior  targetTracker = new TargetTrackingBehavior();
    
    /**
     * Looping reload timer whose 1000 ms default is replaced by the animator's reloadTime in
     * attach; it is reset after the last frame has fired.
     */
    Cooldown                fireTimer = new Cooldown(1000);
    
    /**
     * Minimum gap between shots inside one reload cycle.
     */
    Cooldown                cooldownTimer = new Cooldown(100);

    /**
     * Index of the next frame to fire, from 0 to missilePositions.size() - 1.
     */
    int                     shotIndex = 0;

    public Model            settings;
    
    public MissileLaunchBehavior(Group e) {
        
        fireTimer.looping = true;
        
        loadMissilePositions(e.model);
        
        settings = ParticleAssets.getInstance().laserEndEffect;
    }

    @Override
    public void refresh() {}

    @Override
    public void tick(long delta) {

        targetTracker.tick(delta);
        
        // The && short-circuits, so cooldownTimer only advances on ticks where fireTimer has
        // already reported true, and both must report true in the same tick for a shot.
        if(fireTimer.advance(delta) && cooldownTimer.advance(delta)) {

            if(targetTracker.target != null && targetTracker.aimed) {
                
               unit.info.attack.applyAttack(unit, targetTracker.target);

               // The index is saved before it is incremented, so the beam below starts at the
               // frame that fired. With three frames, shots use 0, 1 and 2, and after the third
               // shot shotIndex wraps to 0 and fireTimer is reset.
               int fired = shotIndex;
               shotIndex++;

               if(shotIndex >= missilePositions.size()) {

                   shotIndex = 0;

                   fireTimer.reset();
               }

               // Every missile spinner is spun on each shot, not just the one that fired.
               for(int i = 0; i < missileBehaviors.size(); i++) {

                    ((Spinner)missileBehaviors.get(i)).setSpin(5f);
                }
               
               // The beam starts at the frame that just fired.
               Shaker s = new Shaker();
               s.setParent(ParticleAssets.getInstance().laserBeamEffect);
               // The stored frame is in model space. Transforming it by the entity's current bones
               // places the beam start where the turret is now.
               s.jitter(
                       Frame.transformBy(entity.getBones(),
                       (Frame)missilePositions.get(fired)).origin,
                       targetTracker.target.getBody().position);
               
               unit.stats.parts.add(s);
               
               
               // The impact effect is placed at the target's position as it was at firing time,
               // using the model chosen in the constructor.
               Fader f = new Fader();
               
               f.setParent(settings);
               f.position.copyFrom(targetTracker.target.getBody().position);
               
               unit.stats.parts.add(f);
               f.setSpeed(0f, 55f);
               f.setTimeStep(300);
            }
        }
    }
    
    /**
     * Copies the frames of the components that findElements(1) returns; their order is the firing
     * order used by shotIndex.
     */
    public void loadMissilePositions(Model m) {

        List frames = m.findElements(1);

        for(Component c : (List<Component>)frames){

            missilePositions.add(new Frame(c.frame));
        }
    }

    /**
     * Labels and frames are read at the same index, so each label containing "missile" gets a
     * spinner on the frame that matches it. The spinners start at alpha 0 and are registered in
     * unit.effects after ensureEffects has been called.
     */
    public void attach(Unit u, Group e){
        
        unit = u;
        entity = e; 
        
        targetTracker.attach(unit, entity);
        
        unit.ensureEffects();

        for(int i = 0; i < entity.model.labels.size(); i++) {
            
            if(((String)entity.model.labels.get(i)).contains("missile")) {
                
                Spinner s = new Spinner();
                s.setAlpha(0f);
                
                s.attach(entity, (Frame)entity.model.frames.get(i));
                s.setParent(MissileAssets.getInstance().missileMesh);
                
                unit.effects.add(s);
                
                missileBehaviors.add(s);
            }
        }

        // These values from the animator override the tracker's default range and the
        // constructor's reload time.
        targetTracker.range = unit.animator.range;
        fireTimer.duration = unit.animator.reloadTime;
    }
}
