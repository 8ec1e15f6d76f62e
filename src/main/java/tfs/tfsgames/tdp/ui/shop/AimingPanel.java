/*
 * Moves the model unit in repeated timed moves. Each tick it keeps a target or looks one up
 * through the model's stats, and drops it when its rotation is not zero. While no move is running,
 * it heads toward a random point near the target, or near its parent when there is no target.
 * fireAt sets the velocity from Geometry.travelTo and stores the returned w in cooldownTicks. tick
 * counts that down by elapsed, and when it runs out with a target held, it creates a mesh32 body
 * at the target.
 */
package tfs.tfsgames.tdp.ui.shop;

import tfs.tfsgames.tdp.assets.MeshCache;
import tfs.tfsgames.tdp.geometry.Quad;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.RandomUtils;
import tfs.tfsgames.tdp.geometry.RandomVectors;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.entity.Handle;
import tfs.tfsgames.tdp.entity.SceneContainer;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.game.logic.BodyFactory;

public class AimingPanel extends SceneContainer {

	float range = 30f;
	Unit aimTarget = null;
	/**
	 * Time left in the current move; tick starts a new move only while this is zero or below.
	 */
	long cooldownTicks = 0;

	public AimingPanel(Unit model) {
		super();
		this.model = model;
		this.addEntry(33, "none");
	}

	@Override
	public Handle createHandle(int i) {
		Handle handle = new Handle();
		handle.id = 13;
		return handle;
	}

	@Override
	public void tick(long elapsed) {
		if (aimTarget == null) {
			aimTarget = model.stats.findFirstTarget();
		}
		if (aimTarget != null) {
			// Any nonzero rotation clears the target, so the next tick looks up a target again.
			if (aimTarget.getRotation() != 0) {
				aimTarget = null;
			}
		}
		// while moving, count down; when the move ends, mark the target
		if (cooldownTicks > 0) {
			cooldownTicks -= elapsed;
			// The body is made once per move, on the tick the countdown crosses zero; the next
			// move starts on the following tick through the else branch.
			if (cooldownTicks <= 0) {
				if (aimTarget != null) {
					BodyFactory.createBody(model.stats, aimTarget.getTarget(), MeshCache.getInstance().mesh32);
				}
			}
		} else {
			if (aimTarget != null) {
				// The aim point is randomly offset from the target in x and y and raised by 13 in
				// z, the same lift the parent fallback adds.
				fireAt(aimTarget.getBody().position.copy().add(RandomUtils.randomRange(-5f, -15f), RandomUtils.randomSymmetric(3f),
						13));
			} else {
				fireAt(model.parent.getBody().position.copy()
						.addVector(RandomVectors.randomVectorXY(5f))
						.add(0, 0, 13));
			}
		}
	}

	public void fireAt(Vector3 position) {
		Quad travel = Geometry.travelTo(range, model.getBody().position,
				position);
		model.getBody().velocity.set(travel.x, travel.y, travel.z);
		cooldownTicks = (long) travel.w;
	}

}
