/*
 * Keeps a list of frame entities, each keyed by an int frame id, and drives them from a shared
 * model's queue. Entities come either from a factory-made frame given a fresh transform id, or
 * from a plain SceneEntity with an id the caller gives. Each tick first advances the entities
 * whose id appears in model.queue and then ticks every entity with the elapsed milliseconds, so
 * model must be set before the first tick.
 */
package tfs.tfsgames.tdp.entity;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geom.Transform;
import tfs.tfsgames.tdp.render.api.Frame;
import tfs.tfsgames.tdp.render.api.Timed;
import tfs.tfsgames.tdp.render.frame.FrameFactory;
import tfs.tfsgames.tdp.render.scene.SlotGroup;
import tfs.tfsgames.tdp.render.scene.Unit;

//holds the entities of a model and ticks them

public class SceneContainer implements Timed
{
    /**
     * The list is untyped, and every element must implement Frame, because both tick loops cast
     * each entry to Frame.
     */
    public List entities = new ArrayList();
    public Unit model;

    public int addEntity(String resource)
    {
				Frame p;
				p = FrameFactory.create(0, resource);
				p.setFrame(Transform.newId());
				entities.add(p);
				return p.getFrame();
    }

    /**
     * The id argument is not read, so the returned handle keeps id -1.
     */
    public Handle createHandle(int id)
    {
        return new Handle();
    }

    public void addEntry(int frame, String resource)
    {
				SceneEntity e;
				e = new SceneEntity();
				e.setFrame(frame);
				e.setName(resource);
				entities.add(e);
    }
    
    public void init(){
    }

    /**
     * Called after the HUD has copied the entries; the entries stay as they are.
     */
    public void reset(){
    }


    @Override
    public void tick(long dtMs){
        resetEntriesById();
        updateEntities(dtMs);
    }

    //advances every entity whose frame matches a queued transform id
    public void resetEntriesById()
    {
        for (int i = 0; i < model.queue.items.size(); i++)
        {
            int id = ((Transform)model.queue.items.get(i)).id;
            // An entity whose id matches two queued items advances once per match.
            for (int j = 0; j < entities.size(); j++)
            {
                if (((Frame)entities.get(j)).getFrame() == id)
                    ((Frame)entities.get(j)).advance();
            }
        }
    }

    public void updateEntities(long dtMs)
    {
        for (int i = 0; i < entities.size(); i++)
        {
            ((Frame)entities.get(i)).tick(dtMs);
        }
    }

		public SlotGroup getBounds(){
			return null;
		}

}
