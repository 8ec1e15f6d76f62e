/*
 * Builds a SimpleFrame with the given index and name and returns it as a Frame.
 */
package tfs.tfsgames.tdp.render.frame;

import tfs.tfsgames.tdp.render.api.Frame;

public class FrameFactory
{
	public static Frame create(int step, String name)
	{
		SimpleFrame frame =  new SimpleFrame();
		
		frame.setFrame(step);
		frame.setName(name);
		
		return frame;
	}
}
