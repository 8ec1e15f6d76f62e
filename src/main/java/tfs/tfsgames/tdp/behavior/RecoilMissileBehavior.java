/*
 * Fires a volley of spawned nodes from every missile frame when the looping timer reports true and
 * the tracker is aimed at a target, and kicks a recoil part back on each volley. The recoil part's
 * x position is set to -1 on firing and moves back toward 0 at 5 units per second on every tick.
 * With delta 16 ms it gains 0.08 per tick and stops after 13 ticks at about 0.04, just past zero.
 * attach supplies the unit, the template and the recoil part, so it must run before the first
 * tick.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.game.logic.EntityFactory;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Spinner;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.unitdata.UnitBase;
import tfs.tfsgames.tdp.support.Cooldown;

public class RecoilMissileBehavior implements Updatable {
    // ***INSTANCE**********************************************************
    
    Unit        unit;
    Group       entity;

    public UnitBase spawnTemplate;
    
    /**
     * Part named "recoilHead", looked up in attach; tick dereferences it without a check.
     */
    Group       recoilHead;
    
    List        missileActors = new ArrayList();

    List missilePositions = new ArrayList();
    
    TargetTrackingBehavior  targetTracker = new TargetTrackingBehavior();
    
    /**
     * Looping timer, overwritten from the animator's reloadTime in attach and on every tick.
     */
    Cooldown    fireTimer = new Cooldown(2000);
    
    public RecoilMissileBehavior(Group e) {
        
        fireTimer.looping = true;
        
        loadMissilePositions(e.model);
    }
    
    @Override
    public void refresh() {}
    
    @Override
    public void tick(long delta) {
        
        targetTracker.tick(delta);
        
        fireTimer.duration = unit.animator.reloadTime;
        
        // update recoil system, which runs independently
        if(recoilHead.position.x < 0f) {
            
            // The recoil only moves while x is negative, so a value that overshoots past zero
            // stays where it is until the next volley.
            recoilHead.position.x += 5 * delta * 0.001f;
        }
        
        if(fireTimer.advance(delta)) {

            if(targetTracker.target != null && targetTracker.aimed) {
                
                for(int i = 0; i < missilePositions.size(); i++) {
                    
                    Frame f = Frame.transformBy(entity.getBones(),
                        (Frame)missilePositions.get(i));
                    
                    // The value is set once per frame but is the same each time, so a volley
                    // leaves the recoil at -1 however many frames fire.
                    recoilHead.position.x = -1f;
                    
                    // The frame has already been transformed by the current bones, and each
                    // spawned node is given a fixed speed of 100.
                    EntityFactory.createNode(unit, f,
                        spawnTemplate, targetTracker.target).speed = 100f;
                }
                
                for(int i = 0; i < missileActors.size(); i++) {

                    ((Spinner)missileActors.get(i)).setSpin(5f);
                }
                
                // The timer is restarted only after a volley; a tick that reports true without an
                // aimed target fires nothing.
                fireTimer.restart();
            }
        }
    }

    /**
     * Labels and frames are parallel lists; each frame whose label contains "missile" is copied,
     * in label order.
     */
    public void loadMissilePositions(Model m) {

        for(int i = 0; i < m.labels.size(); i++){

            if(((String)m.labels.get(i)).contains("missile")) {

                missilePositions.add(new Frame((Frame)m.frames.get(i)));
            }
        }
    }

    /**
     * Creates an invisible spinner on each missile-labelled frame, then copies range and reload
     * time from the animator and finds the recoil part by name.
     */
    public void attach(Unit u, Group e, UnitBase s) {
        
        unit = u;
        entity = e; 
        
        targetTracker.attach(unit, entity);
        
        unit.ensureEffects();

        for(int i = 0; i < entity.model.labels.size(); i++) {
            
            if(((String)entity.model.labels.get(i)).contains("missile")) {
                
                Spinner spinner = new Spinner();
                spinner.setAlpha(0f);
                spinner.attach(entity, (Frame)entity.model.frames.get(i));
                spinner.setParent(MissileAssets.getInstance().missileMesh);
                unit.effects.add(spinner);

                missileActors.add(spinner);
            }
        }
        
        spawnTemplate = s;
        
        targetTracker.range = unit.animator.range;
        fireTimer.duration = unit.animator.reloadTime;
        
        recoilHead = unit.findPart("recoilHead");
    }
}
