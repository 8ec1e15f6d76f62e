/*
 * Node posed relative to a Group through a fixed offset, like Rotator but with no motion or scale.
 * While spin is nonzero, alpha moves by spin per second. When alpha reaches 1, spin becomes -8, so
 * the node fades back out in about 125 ms; when alpha reaches 0, spin stops. reset skips the model
 * visit while alpha is 0.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;

public class Spinner extends SceneNode
{
	public Group parentNode;
	float[] parentMatrix;
	float spin;

	public Spinner()
	{
		spin = 0;
	}

	@Override
	public void tick(long delta)
	{
		for (int i = 0; i < phase.length; i++)
		{
			phase[i] += 0.001f * delta;
			phase[i] = Geometry.clamp(phase[i], 0, 1);
		}

		if (spin != 0)
		{
			for (int i = 3; i < color.length; i++)
			{
				color[i] += 0.001f * spin * delta;

				if (color[i] > 1)
				{
					color[i] = 1;
					spin = -8;
				}
				else if (color[i] < 0)
				{
					color[i] = 0;
					spin = 0;
				}
			}
		}
	}

	public void attach(Group unit, Frame transform)
	{
		this.parentNode = unit;
		this.parentMatrix = Frame.relativeMatrix(new Frame(), transform);
	}

	public void setSpin(float spin)
	{
		this.spin = spin;
	}

	@Override
	public void reset()
	{
		if (this.getAlpha() != 0)
		{
			super.reset();
		}
	}

	@Override
	public void applyPose()
	{
		super.applyPose();
		float[] base = parentNode.matrix;
		float[] result = new float[16];
		Matrices.multiplyCopies(result, parentMatrix, this.matrix);
		Matrices.multiply(this.matrix, 0, base, 0, result, 0);
	}
}
