/*
 * Holds a name and a frame index set by callers. tick and advance do nothing and getTexCoords
 * returns null, so the index changes only through setFrame.
 */
package tfs.tfsgames.tdp.render.frame;

import tfs.tfsgames.tdp.render.api.Frame;

public class SimpleFrame implements Frame
{
	String name;
	/**
	 * The index is -1 until setFrame is called.
	 */
	int frame = -1;
	
	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public void setFrame(int frame)
	{
		this.frame = frame;
	}

	@Override
	public void tick(long delta)
	{
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public int getFrame()
	{
		return frame;
	}

	@Override
	public void advance()
	{
	}
	
	@Override
	public float[] getTexCoords()
	{
		return null;
	}
}
