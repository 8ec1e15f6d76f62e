package tfs.tfsgames.tdp.behavior;

import tfs.tfsgames.tdp.geometry.Transform;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Updatable;

public class AimTracker implements Updatable
{
	Transform aim = new Transform();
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
		// Each tick turns the source's rotation using its current transform, velocity and the
		// elapsed time.
		source.rotation.update(source.getTransform(), source.velocity, delta);
	}
}
