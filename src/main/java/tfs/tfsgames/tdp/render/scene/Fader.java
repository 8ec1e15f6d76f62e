/*
 * Scene node that fades out over a one-second cooldown, or as long as setTimeStep sets. Each tick
 * ramps the phase channels toward 1, sets alpha to 1 minus the timer's progress, calls
 * setRotation(1) when the timer fires, and copies parentNode's position when one is set.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.support.Cooldown;

public class Fader extends SceneNode
{

	float[] speed;
	Cooldown timer;
	public Group parentNode;

	public Fader()
	{
		timer = new Cooldown(1000);
		speed = new float[]{1, 1, 1, 1};
	}

	/**
	 * Only channels 0 and 1 change; channels 2 and 3 keep speed 1.
	 */
	public void setSpeed(float alpha, float terrain)
	{
		this.speed[0] = alpha;
		this.speed[1] = terrain;
	}

	@Override
	public void tick(long delta)
	{
		super.tick(delta);

		if (timer.advance(delta))
		{
			this.setRotation(1);
		}

		// speed is per second, so delta 500 at speed 1 adds 0.5.
		for (int i = 0; i < phase.length; i++)
		{
			phase[i] += 0.001f * speed[i] * delta;
			phase[i] = Geometry.clamp(phase[i], 0, 1);
			this.setAlpha(1 - timer.progress());
		}

		if (parentNode != null)
		{
			this.position.copyFrom(parentNode.position);
		}
	}

	public void setTimeStep(long interval)
	{
		this.timer.duration = interval;
	}

}
