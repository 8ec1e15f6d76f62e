/*
 * Short-lived node aimed along a random stretch of a line. jitter picks a start point in the first
 * half from selection toward target and an end point up to half that length further on, and
 * setTransform turns the pair into an offset frame pointing from start to end. A 30 ms cooldown
 * calls setRotation(1), the phases ramp over one second, and alpha moves by shake.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.RandomUtils;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.support.Cooldown;

public class Shaker extends SceneNode
{
	float[] offset;
	Cooldown timer;
	float shake;

	public Shaker()
	{
		timer = new Cooldown(30);
		shake = 0;
	}

	@Override
	public void tick(long delta)
	{
		if (timer.advance(delta))
		{
			this.setRotation(1);
		}

		for (int i = 0; i < phase.length; i++)
		{
			phase[i] += 0.001f * delta;
			phase[i] = Geometry.clamp(phase[i], 0, 1);
		}

		if (shake != 0)
		{
			for (int i = 3; i < color.length; i++)
			{
				color[i] += 0.001f * shake * delta;

				if (color[i] > 1)
				{
					color[i] = 1;
					shake = 0;
				}
				else if (color[i] < 0)
				{
					color[i] = 0;
					shake = 0;
				}
			}
		}
	}

	public void jitter(Vector3 selection, Vector3 target)
	{
		float t1 = RandomUtils.randomRange(0, 0.5f);
		float t2 = RandomUtils.randomRange(0, 0.5f);

		Vector3 a0 = VectorMath.subtract(target, selection).scale(t1).addVector(selection);
		Vector3 b0 = VectorMath.subtract(target, selection).scale(t2)
				.addVector(a0);

		this.setTransform(a0, b0);
	}

	public void setTransform(Vector3 bodyloc, Vector3 barrel)
	{
		Frame transform = new Frame();
		transform.origin.copyFrom(bodyloc);
		transform.xAxis.copyFrom(VectorMath.subtract(barrel, bodyloc));
		transform.orthonormalize();
		offset = Frame.relativeMatrix(new Frame(), transform);
	}

	@Override
	public void applyPose()
	{
		super.applyPose();
		// The offset goes on the left of the translation; it stays null until setTransform or
		// jitter has run.
		Matrices.multiplyCopies(this.matrix, offset, this.matrix);
	}
}
