/*
 * Counts down a 7000 ms cooldown on each tick and, whenever the timer's advance call reports true,
 * sets rotation 1 on the attached group. setInterval replaces the duration and returns this object
 * so calls can be chained.
 */
package tfs.tfsgames.tdp.behavior;

import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.support.Cooldown;

public class ActionTimerBehavior implements Updatable {

    // ***ATTACH*************************************************

    Group       entity;
    
    public Cooldown            timer = new Cooldown(7000);
    
    public ActionTimerBehavior(Group e) {
        
        setEntity(e);
    }

    @Override
    public void refresh() {}

    @Override
    public void tick(long delta) {

        if(timer.advance(delta)) {
            
            entity.setRotation(1);
        }
    }
    
    public void setEntity(Group e) {
        
        entity = e;
    }
    
    public Updatable setInterval(long d) {
        
        timer.duration = d;
        
        return this;
    }
}
