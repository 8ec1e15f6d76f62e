/*
 * Base renderable holding a model, position, a 4x4 matrix, RGBA color, four phase channels and an
 * int state that starts at -1. setRotation writes the state and getRotation reads it. The default
 * applyPose resets the matrix to a pure translation, and subclasses build their offsets on top of
 * it. getVertices returns the phase array and getBones the matrix array itself, so callers see
 * every later change.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.api.Renderable;

public class SceneNode implements Renderable
{
	public Model model;
	public final Vector3 position = new Vector3();
	public final float[] matrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
	public final float[] color = new float[]{1, 1, 1, 1};
	public final float[] phase = new float[]{0, 0, 0, 0};
	private int state = -1;

	public void setAlpha(float alpha)
	{
		this.color[3] = alpha;
	}

	public void setPosition(float x, float y, float z)
	{
		this.position.set(x, y, z);
	}

	public void setColor(float r, float g, float b, float a)
	{
		this.color[0] = r;
		this.color[1] = g;
		this.color[2] = b;
		this.color[3] = a;
	}

	@Override
	public void setRotation(int val)
	{
		state = val;
	}

	@Override
	public void tick(long delta)
	{

	}

	@Override
	public void applyPose()
	{
		Matrices.setIdentity(matrix, 0);
		Matrices.translate(matrix, 0, position.x, position.y, position.z);
	}

	@Override
	public Model getModel()
	{
		return model;
	}

	public final void setParent(Model model)
	{
		this.model = model;
	}

	@Override
	public float[] getColors()
	{
		return color;
	}

	@Override
	public float[] getVertices()
	{
		return phase;
	}

	@Override
	public void reset()
	{
		// Hands this node to its model, so model must be set first or this throws a
		// NullPointerException.
		getModel().onVisit(this);
	}

	@Override
	public final float[] getBones()
	{
		return matrix;
	}

	public float getAlpha()
	{
		return this.color[3];
	}

	@Override
	public Vector3 getTarget()
	{
		return position;
	}

	@Override
	public int getRotation()
	{
		return state;
	}
}
