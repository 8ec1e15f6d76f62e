/*
 * Keeps the reload time in step with the animator and, when the looping spawn timer reports true
 * while the tracker is aimed at a target, creates one node per missile spawn frame. Each node gets
 * the unit's spawn template, the current target and the animator's spawn delay as its buffer, and
 * every missile spinner is spun. The constructor copies the spawn frames, and attach must follow
 * before the first tick, because tick reads unit.animator and the tracker needs unit and entity.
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

/** 
 * Contains all the missile spawners in a piece of equipment. Uses a target
 * tracker to find a target and ensure its own turret is aimed.
 * @see tfs.tfsgames.tdp.behavior.TargetTrackingBehavior
 */
public class MissileSpawnBehavior implements Updatable {

    // ***ATTACH*************************************************

    Unit        unit;
    Group       entity;
    
    /**
     * Template for the spawned nodes; it stays null until attach sets it.
     */
    public UnitBase         spawnTemplate;

    // ***OTHER MEMBERS*****************************************

    List missileActors = new ArrayList();    
    List spawnPoints = new ArrayList();
    
    TargetTrackingBehavior  targetTracker = new TargetTrackingBehavior();
    
    /**
     * Looping timer whose 2000 ms default is overwritten from the animator in attach and again on
     * every tick.
     */
    Cooldown                spawnTimer = new Cooldown(2000);
    
    public MissileSpawnBehavior(Group e){
        
        spawnTimer.looping = true;

        loadSpawnPoints(e.model);
    }

    @Override
    public void refresh() {}
    
    @Override
    public void tick(long delta) {
        
        targetTracker.tick(delta);
        
        // Reading reloadTime on every tick means a change on the animator takes effect without
        // calling attach again.
        spawnTimer.duration = unit.animator.reloadTime;
        
        if(spawnTimer.advance(delta)) {
            
            if(targetTracker.target != null && targetTracker.aimed) {
                
                for(int i = 0; i < spawnPoints.size(); i++) {
                    
                    // Each stored model-space frame is transformed by the entity's current bones,
                    // so the nodes spawn where the turret points now. With three missile frames,
                    // one volley creates three nodes that share the same target.
                    EntityFactory.createNode(
                            unit,
                            Frame.transformBy(entity.getBones(),
                            (Frame)spawnPoints.get(i)),
                        spawnTemplate,
                        targetTracker.target).buffer = unit.animator.getSpawnDelay();
                }
                
                for(int i = 0; i < missileActors.size(); i++) {

                    ((Spinner)missileActors.get(i)).setSpin(5f);
                }
                
                // restart is only called after a volley. When the timer reports true but there is
                // no aimed target, nothing is spawned here.
                spawnTimer.restart();
            }
        }
    }

    /**
     * Labels and frames are parallel lists; each frame whose label contains "missile" is copied,
     * in label order.
     */
    public void loadSpawnPoints(Model m) {

        for(int i = 0; i < m.labels.size(); i++){

            if(((String)m.labels.get(i)).contains("missile")) {

                spawnPoints.add(new Frame((Frame)m.frames.get(i)));
            }
        }
    }

    /**
     * Spinners are made on the same missile-labelled frames as the spawn points and start
     * invisible at alpha 0, and ensureEffects runs first so that unit.effects can take them.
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
                spinner.attach(entity, 
                        (Frame)entity.model.frames.get(i));
                spinner.setParent(MissileAssets.getInstance().missileMesh);

                unit.effects.add(spinner);

                missileActors.add(spinner);
            }
        }
        
        spawnTemplate = s;
        
        // The tracker range and the reload time both come from the animator and replace their
        // defaults.
        targetTracker.range = unit.animator.range;
        spawnTimer.duration = unit.animator.reloadTime;
    }
}
