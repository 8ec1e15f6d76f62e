/*
 * Node whose pose is its translation times an offset matrix given by the caller. The phase
 * channels ramp at per-channel speeds, and a cooldown of one second by default, which setTimeStep
 * can change, calls setRotation(1).
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.support.Cooldown;

public class Shifter extends SceneNode
{

	float[] speed;
	Cooldown timer;
	float[] offset;

	public Shifter()
	{
		timer = new Cooldown(1000);
		speed = new float[]{1, 1, 1, 1};
	}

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

		// speed is per second, so at speed 1 a phase goes from 0 to 1 in 1000 ms.
		for (int i = 0; i < phase.length; i++)
		{
			phase[i] += 0.001f * speed[i] * delta;
			phase[i] = Geometry.clamp(phase[i], 0, 1);
		}
	}

	public void setOffset(float[] offset)
	{
		this.offset = offset;
	}

	public void setTimeStep(long interval)
	{
		this.timer.duration = interval;
	}

	@Override
	public void applyPose()
	{
		super.applyPose();
		// offset stays null until setOffset is called.
		Matrices.multiplyCopies(matrix, matrix, offset);
	}
}
