/*
 * Fader whose scale grows by velocity per second: a velocity of 2 over 500 ms adds 1 to each scale
 * component. applyPose builds translation then scale and does not call the inherited applyPose.
 */
package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;

public class Mover extends Fader
{
	public final Vector3 scale;
	public final Vector3 velocity;

	public Mover()
	{
		scale = new Vector3(1);
		velocity = new Vector3(0);
	}

	@Override
	public void tick(long delta)
	{
		super.tick(delta);
		
		if(!velocity.equalsComponents(0, 0, 0))
			scale.addVector(velocity.copy().scale(0.001f*delta));
	}

	@Override
	public void applyPose()
	{
		Matrices.setIdentity(this.matrix, 0);
		Matrices.translate(this.matrix, 0, position.x, position.y, position.z);
        Matrices.scale(this.matrix, 0, scale.x, scale.y, scale.z);
	}
}
