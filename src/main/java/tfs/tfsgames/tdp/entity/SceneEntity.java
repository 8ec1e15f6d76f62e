/*
 * Implements Frame by storing only a frame index, a name and a model with its body; advance and
 * tick do nothing, and it supplies no texture coordinates.
 */
package tfs.tfsgames.tdp.entity;

import tfs.tfsgames.tdp.render.api.Frame;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;

//entity registered with SceneContainer
public class SceneEntity implements Frame
{
    /**
     * Stays -1 until setFrame runs, so getFrame reports -1 for an entity that has no id yet.
     */
    private int index = -1;
    public Group data;
    public String name;

    public Unit model;
    @Override
    public void advance()
    {
        
    }

    @Override
    public void setFrame(int frame)
    {
        index=frame;
    }

    @Override
    public int getFrame()
    {
        return index;
    }

    @Override
    public void tick(long dt)
    {
        
    }

    @Override
    public float[] getTexCoords()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name=name;
    }

    public void setModel(Unit model)
    {
        // Caches model.body in data, and a null model throws here.
        data=model.body;
        this.model=model;
    }
    
}
