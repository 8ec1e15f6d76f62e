/*
 * Node that copies its Group's matrix once in attach and poses itself from that copy, so later
 * movement of the parent does not carry it along. Each tick picks new random y and z scales and
 * moves alpha by decay per second.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.RandomUtils;
import tfs.tfsgames.tdp.geometry.Rotation;
import tfs.tfsgames.tdp.geometry.Vector3;

public class Scaler extends SceneNode
{
	public Group parentNode;
	float[] parentMatrix;
	float[] baseMatrix;
	Vector3 scale;
	float decay;
	public Rotation motion;

	public Scaler()
	{
		baseMatrix = new float[16];
		scale = new Vector3(1);
		motion = new Rotation();
		decay = 0;
	}

	@Override
	public void tick(long delta)
	{
		if (delta > 0)
		{
			float val = RandomUtils.randomRange(0.8f, 1.8f);
			this.scale.y = val;
			this.scale.z = val;
		}

		for (int i = 3; i < color.length; i++)
		{
			color[i] += decay * delta * 0.001f;

			// Reaching 1 stops the fade; reaching 0 stops it too and calls setRotation(1) on the
			// node.
			if (color[i] > 1)
			{
				color[i] = 1;
				decay = 0;
			}
			else if (color[i] < 0)
			{
				color[i] = 0;
				decay = 0;

				this.setRotation(1);
			}
		}
	}

	public void attach(Group unit, Frame transform)
	{
		this.parentNode = unit;
		this.parentMatrix = Frame.relativeMatrix(new Frame(), transform);
		System.arraycopy(this.parentNode.matrix, 0, this.baseMatrix, 0, 16);
	}

	public void setScale(float f)
	{
		this.scale.x = f;
	}

	public void setDecay(long progress)
	{
		// Gives a negative rate that empties alpha in progress milliseconds: progress 500 gives
		// decay -2, so alpha falls from 1 to 0 in 500 ms.
		this.decay = -1000.0f / progress;
	}

	@Override
	public void applyPose()
	{
		super.applyPose();
		float[] result = new float[16];
		float[] motionMatrix = new float[16];
		float[] scaleMatrix = new float[16];
		Matrices.multiplyCopies(result, parentMatrix, this.matrix);
		
		Matrices.multiplyCopies(motionMatrix, motion.getMatrix(), 
				Matrices.scaling(1 * scale.x, 1 * scale.y, 1 * scale.z));
		Matrices.multiplyCopies(scaleMatrix, result, motionMatrix);
		Matrices.multiply(this.matrix, 0, this.baseMatrix, 0, scaleMatrix, 0);
	}
}
