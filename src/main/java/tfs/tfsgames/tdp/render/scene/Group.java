/*
 * Transform node that owns a list of child behaviors. tick adds acceleration to velocity, ticks
 * each child, then adds velocity to position, with each rate scaled per second from delta in
 * milliseconds. applyPose rebuilds the matrix from translation, optional rotation and any non-unit
 * scale, then refreshes each child. getTransform builds a Frame from the matrix on its first call,
 * and after that each applyPose keeps the Frame current.
 */
package tfs.tfsgames.tdp.render.scene;

import java.util.ArrayList;
import java.util.List;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Rotation;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.behavior.HostTransformBehavior;
import tfs.tfsgames.tdp.render.api.Stageable;

public class Group extends SceneNode implements Stageable
{
	public Stageable parentNode;
	List children;
	HostTransformBehavior binding;
	public Vector3 scale = new Vector3(1, 1, 1);
	public Vector3 velocity = new Vector3();
	public Vector3 acceleration = new Vector3();
	public Rotation rotation = new Rotation();
	private boolean dirty;
	private final Frame transform = new Frame();

	public Group()
	{
		children = new ArrayList(0);
		dirty = false;
	}

	@Override
	public void tick(long delta)
	{
		velocity.x += acceleration.x * delta * 0.001f;
		velocity.y += acceleration.y * delta * 0.001f;
		velocity.z += acceleration.z * delta * 0.001f;

		// Children tick after velocity changes but before position moves, so during their tick
		// they still see last frame's position.
		for (Updatable child:(List<Updatable>) children)
		{
			child.tick(delta);
		}

		position.x += velocity.x * delta * 0.001f;
		position.y += velocity.y * delta * 0.001f;
		position.z += velocity.z * delta * 0.001f;
	}

	public void preTick(long delta)
	{
	}

	public void setParentNode(Stageable unit)
	{
		this.parentNode = unit;

		// Only the first call creates a HostTransformBehavior; later calls change parentNode
		// without adding a second child.
		if (binding == null)
		{
			HostTransformBehavior host = new HostTransformBehavior(this);
			this.addBehavior(host);
			binding = host;
		}
	}

	public void addBehavior(Updatable node)
	{
		this.children.add(node);
	}

	@Override
	public Stageable duplicate()
	{
		return parentNode;
	}

	@Override
	public void applyPose()
	{
		float[] translation = new float[16];
		Matrices.setIdentity(translation, 0);
		Matrices.translate(translation, 0, position.x, position.y, position.z);

		if (this.rotation.getMatrixIfRotated() != null)
		{
			Matrices.multiply(this.matrix, 0, translation, 0,
					this.rotation.getMatrix(), 0);
		}
		else
		{
			System.arraycopy(translation, 0, this.matrix, 0, 16);
		}

		if (scale.x != 1 || scale.y != 1 || scale.z != 1)
		{
			Matrices.scale(this.matrix, 0, scale.x, scale.y, scale.z);
		}

		for (Updatable node:(List<Updatable>) children)
		{
			node.refresh();
		}
		
		// dirty stays false until getTransform is first called, so the Frame is not rebuilt for
		// nodes whose transform is never read.
		if(dirty)
		{
			transform.setFromProduct(this.getBones());
		}
	}

	public Frame getTransform()
	{
		if(!dirty)
		{
			transform.setFromProduct(this.getBones());
			dirty = true;
		}
		
		return transform;
	}
}
