/*
 * Each tick updates the source group's rotation from its current transform, its velocity and the
 * elapsed delta; refresh does nothing.
 */
package tfs.tfsgames.tdp.behavior;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Updatable;

public class AimTracker implements Updatable
{
	Frame aim = new Frame();
	Group source;
	
	public AimTracker(Group source){
		this.source = source;
	}

	@Override
	public void refresh()
	{
	}

	@Override
	public void tick(long delta)
	{
		source.rotation.update(source.getTransform(), source.velocity, delta);
	}
}
