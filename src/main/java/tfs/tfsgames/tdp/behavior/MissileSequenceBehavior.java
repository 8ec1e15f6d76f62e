/*
 * Runs a four-phase missile sequence on an equipment model. Phase 1 raises extension at riseSpeed
 * per second up to maxExtension, phase 2 waits for the homing controller to have a target, phase 3
 * spins all three parts once, and phase 4 retracts and returns to phase 1. Separately from the
 * phase, while a target exists the secondary and tertiary parts are scaled to the distance from
 * the first missile frame to the target. attach builds the parts and initialises the controller,
 * so it must run before the first tick.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.render.scene.Attached;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Orbiter;
import tfs.tfsgames.tdp.render.scene.Rotator;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.scene.SceneManager;

public class MissileSequenceBehavior implements Updatable {

    Unit        unit;
    Group       entity;
    
    Attached    primaryPart;
    Rotator     secondaryPart;
    Orbiter     tertiaryPart;
    
    List missilePositions = new ArrayList();
    
    HomingController  targetTracker = new HomingController();

    /**
     * Current extension, kept between 0 and maxExtension by the clamps in phases 1 and 4.
     */
    float   extension = 0;
    /**
     * Units per second. With delta 16 ms a tick adds 80, so 1000 is reached on the 13th tick
     * (1040, clamped to 1000).
     */
    float   riseSpeed = 5000;
    /**
     * Units per second. With delta 16 ms a tick removes 12.8, so a full retract from 1000 takes 79
     * ticks unless the tracker check below ends it sooner.
     */
    float   retractSpeed = 800;
    
    float   maxExtension = 1000f;
    
    int     counter = 0;
    /**
     * Phase of the sequence, from 1 to 4; values outside that range do nothing in the switch.
     */
    int     phase = 1;
    
    /**
     * Only the missile frames are copied here; the parts and the controller stay uninitialised
     * until attach runs.
     */
    public MissileSequenceBehavior(Group e) {
        
        loadMissilePositions(e.model);
    }

    @Override
    public void refresh() {}

    @Override
    public void tick(long delta) {
        
        targetTracker.tick(delta);

        switch(phase) {
            
            case 1:
                
                // delta is in milliseconds, so the 0.001 factor turns the per-second speed into
                // the step for this tick.
                extension += riseSpeed * delta * 0.001f;
                
                if(extension >= maxExtension) {
                    
                    extension = maxExtension;
                    
                    phase = 2;
                }
                break;
                
            case 2:
                
                if(targetTracker.target != null) {
                    
                    // *** fire missile!
                
                    phase = 3;
                }
                break;

            case 3:
                
                // Phase 3 lasts exactly one tick: it sets the spin on the three parts and moves
                // straight on to retracting.
                primaryPart.setSpin(5f);
                secondaryPart.setSpin(5f);
                tertiaryPart.setSpin(5f);

                phase = 4;
                
                break;
                
            case 4:

                extension -= retractSpeed * delta * 0.001f;
                
                // The retract ends when extension reaches zero or as soon as the controller loses
                // its target, its lock, its pitch alignment or its alignment. On the first phase 4
                // tick extension is near its maximum, so only the tracker conditions can end it
                // that early.
                if(extension <= 0f || (targetTracker.target == null || !targetTracker.hasLock ||
                        !targetTracker.pitchAligned || !targetTracker.aligned)) {
                    
                    extension = 0f;
                    
                    phase = 1;
                    
                    // A negative spin and an alpha of 0 hide the parts again before the next rise.
                    primaryPart.setSpin(-55f);
                    secondaryPart.setSpin(-55f);
                    tertiaryPart.setSpin(-55f);
                    
                    primaryPart.setAlpha(0f);
                    secondaryPart.setAlpha(0f);
                    tertiaryPart.setAlpha(0f);
                    
                    // *** miss!
                }
                break;
        }
        
        if(targetTracker.target != null) {
        
            // Only the first missile frame is used, transformed by the entity's current bones so
            // the measurement follows the turret.
            Vector3 target = Frame.transformBy(entity.getBones(),
                (Frame)missilePositions.get(0)).origin;

            float    distance = VectorMath.subtract(target, 
                    targetTracker.target.position).length();
            
            // The distance is used as the scale, so these two parts stretch from the frame to the
            // target.
            tertiaryPart.setScale(distance);
            secondaryPart.setScale(distance);
        }
    }
    
    /**
     * Labels and frames are parallel lists, and each frame whose label contains "missile" is
     * copied in label order.
     */
    public void loadMissilePositions(Model m) {

        for(int i = 0; i < m.labels.size(); i++){

            if(((String)m.labels.get(i)).contains("missile")) {

                missilePositions.add(new Frame((Frame)m.frames.get(i)));
            }
        }
    }

    /**
     * For each missile label, three parts are created on the matching frame, added to unit.effects
     * and made invisible with alpha 0. The part fields are overwritten on each match, so with
     * several missile labels they point at the last frame's parts.
     */
    public void attach(Unit u, Group e){
        
        unit = u;
        entity = e; 
        
        targetTracker.init(unit, entity);
        
        unit.ensureEffects();

        for(int i = 0; i < entity.model.labels.size(); i++) {
            
            if(((String)entity.model.labels.get(i)).contains("missile")) {
                
                Attached a = new Attached();
                a.attach(entity, (Frame)entity.model.frames.get(i));
                // The primary and tertiary parts hang from the scene root, while the secondary
                // part hangs from the resource effect.
                a.setParent(SceneManager.getInstance().scene);
                
                unit.effects.add(a);
                
                primaryPart = a;
                primaryPart.setColor(1f, 1f, 1f, 0f);

                Rotator r = new Rotator();
                r.attach(entity, (Frame)entity.model.frames.get(i));
                r.setParent(ParticleAssets.getInstance().resourceEffect);

                unit.effects.add(r);

                secondaryPart = r;
                secondaryPart.setColor(1f, 1f, 1f, 0f);

                
                Orbiter o = new Orbiter();
                o.attach(entity, (Frame)entity.model.frames.get(i));
                o.setParent(SceneManager.getInstance().scene);
                
                unit.effects.add(o);
                
                tertiaryPart = o;
                tertiaryPart.setColor(1f, 1f, 1f, 0f);
            }
        }
    }
}
