/*
 * Scene node that rides on another node. Each tick moves every phase channel toward 1 at its own
 * per-second rate and, while spin is nonzero, moves alpha by spin until it clamps at 0 or 1, which
 * sets spin back to 0. applyPose multiplies the parent's bone matrix, the fixed offset built by
 * attach and the node's own translation.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;

public class Attached extends SceneNode
{
	public SceneNode parent;
	float[] offsetMatrix;
	float[] speed;
	float spin;

	public Attached()
	{
		spin = 0;
		speed = new float[]{1, 1, 1, 1};
	}

	@Override
	public void tick(long delta)
	{
		for (int i = 0; i < phase.length; i++)
		{
			// speed is per second, so delta 500 at speed 1 adds 0.5.
			phase[i] += 0.001f * speed[i] * delta;
			phase[i] = Geometry.clamp(phase[i], 0, 1);
		}

		if (spin != 0)
		{
			// Starting at index 3 means only alpha changes: with spin 2 and delta 250, alpha moves
			// by 0.5.
			for (int i = 3; i < color.length; i++)
			{
				color[i] += 0.001f * spin * delta;

				if (color[i] > 1)
				{
					color[i] = 1;
					spin = 0;
				}
				else if (color[i] < 0)
				{
					color[i] = 0;
					spin = 0;
				}
			}
		}
	}

	public void attach(SceneNode unit, Frame transform)
	{
		this.parent = unit;

		if (transform == null)
		{
			this.offsetMatrix = Matrices.identity();
		}
		else
		{
			this.offsetMatrix = Frame.relativeMatrix(new Frame(), transform);
		}
	}

	public void setSpin(float spin)
	{
		this.spin = spin;
	}

	@Override
	public void applyPose()
	{
		super.applyPose();
		// matrix = parent's current bones * offsetMatrix * own translation. attach must be called
		// first.
		float[] base = parent.getBones();
		float[] result = new float[16];
		Matrices.multiplyCopies(result, offsetMatrix, this.matrix);
		Matrices.multiply(this.matrix, 0, base, 0, result, 0);
	}
}
