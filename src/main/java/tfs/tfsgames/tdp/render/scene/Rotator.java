/*
 * Child node posed relative to a Group. tick ramps the phases to 1 over one second and moves alpha
 * by spin until it clamps at 0 or 1. applyPose multiplies, in this order, the parent's matrix, the
 * fixed offset from attach, the node's translation, the motion rotation, and a scale whose x comes
 * from setScale.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Rotation;
import tfs.tfsgames.tdp.geometry.Vector3;

public class Rotator extends SceneNode
{
	public Group parentNode;
	float[] parentMatrix;
	public Rotation motion;
	Vector3 scale;
	float spin;

	public Rotator()
	{
		spin = 0;
		motion = new Rotation();
		scale = new Vector3(1);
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

	public void attach(Group unit, Frame transform)
	{
		this.parentNode = unit;
		this.parentMatrix = Frame.relativeMatrix(new Frame(), transform);
	}

	/**
	 * Only x changes; y and z stay 1.
	 */
	public void setScale(float f)
	{
		this.scale.x = f;
	}

	public void setSpin(float spin)
	{
		this.spin = spin;
	}

	@Override
	public void applyPose()
	{
		super.applyPose();
		// Uses the parent's matrix as its last applyPose left it.
		float[] base = parentNode.matrix;
		float[] result = new float[16];
		float[] motionMatrix = new float[16];
		float[] scaleMatrix = new float[16];
		Matrices.multiplyCopies(result, parentMatrix, this.matrix);
		Matrices.multiplyCopies(motionMatrix, motion.getMatrix(),
				Matrices.scaling(scale.x, scale.y, scale.z));
		Matrices.multiplyCopies(scaleMatrix, result, motionMatrix);
		Matrices.multiply(this.matrix, 0, base, 0, scaleMatrix, 0);
	}
}
