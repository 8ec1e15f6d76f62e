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
		Frame transform2 = new Frame(transform);
		// Origin moves scale units along the frame's x axis. Negating both x and y turns the frame
		// 180 degrees about z and keeps its handedness.
		transform2.origin.copyFrom(transform.xAxis.copy().scale(this.scale));
		transform2.yAxis.scale(-1);
		transform2.xAxis.scale(-1);
		// Must be set before super.applyPose, which reads matrix2.
		this.matrix2 = Frame.relativeMatrix(new Frame(), transform2);
		super.applyPose();
	}
}
