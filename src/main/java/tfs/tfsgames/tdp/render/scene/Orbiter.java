/*
 * Attached node placed on the attach frame's x axis, at scale times that axis from the parent,
 * with its x and y axes flipped. The offset is rebuilt on every applyPose from the stored copy of
 * the attach frame, so setScale takes effect on the next pose.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Frame;

public class Orbiter extends Attached
{
	Frame transform;
	float scale;

	public Orbiter()
	{
		transform = new Frame();
	}

	@Override
	public void attach(SceneNode unit, Frame transform)
	{
		super.attach(unit, transform);
		this.transform.copyFrom(transform);
	}

	public void setScale(float f)
	{
		this.scale = f;
	}

	@Override
	public void applyPose()
	{
		Frame orbitFrame = new Frame(transform);
		orbitFrame.origin.copyFrom(transform.xAxis.copy().scale(this.scale));
		orbitFrame.yAxis.scale(-1);
		orbitFrame.xAxis.scale(-1);
		// Must be set before super.applyPose, which reads offsetMatrix.
		this.offsetMatrix = Frame.relativeMatrix(new Frame(), orbitFrame);
		super.applyPose();
	}
}
