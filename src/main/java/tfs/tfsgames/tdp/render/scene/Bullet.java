package tfs.tfsgames.tdp.render.scene;

import tfs.tfsgames.tdp.game.logic.BodyFactory;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Lists;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.api.Player;
import tfs.tfsgames.tdp.unitdata.UnitBase;

public class Bullet extends SceneNode implements Player
{
	public Unit target;
	float threshold;
	public Unit owner;
	public UnitBase weapon;
	public int hits;
	public float speed;
	public Vector3 velocity;
	/**
	 * Milliseconds the bullet waits where it was spawned before it starts to fly.
	 */
	public long buffer;

	public Bullet()
	{
		this.threshold = 1;
		hits = 0;
		speed = 50;
		velocity = new Vector3();
	}

	@Override
	public void tick(long delta)
	{
		super.tick(delta);

		if (buffer > 0)
		{
			buffer -= delta;
			return;
		}

		// Re-aims at the target's current position every tick; target must be non-null.
		Vector3 vector = Geometry.scaledDirection(speed, position,
				target.getBody().position);
		velocity.copyFrom(vector);
		position.x += velocity.x * delta * 0.001f;
		position.y += velocity.y * delta * 0.001f;
		position.z += velocity.z * delta * 0.001f;

		// Squared distance against threshold 1 means a hit within 1 unit. A bullet hits once: it
		// is set to 1 on the hit and removed later.
		if (getRotation() != 1
				&& Geometry.distanceSquared(target.getBody().position, position) < threshold)
		{
			this.setRotation(1);
			owner.info.attack.applyAttack(owner, target);
			weapon.applyStats(this, target);
			
			// Uses a random model from weapon.impactModels when present, and weapon.impactModel
			// otherwise.
			if (weapon.impactModels != null)
				BodyFactory.createAttachedBody(owner.stats, position, (Model) Lists.pickRandom(weapon.impactModels));
			else
				BodyFactory.createAttachedBody(owner.stats, position, weapon.impactModel);
		}
	}

	@Override
	public void applyPose()
	{
		super.applyPose();
		float[] result = new float[16];
		// Matrices.multiply writes into this.matrix, so the left operand is copied out first.
		System.arraycopy(this.matrix, 0, result, 0, 16);
		Matrices.multiply(this.matrix, 0, result, 0, Frame.matrixFacing(velocity), 0);
	}

	
}
