/*
 * Steers a group toward the nearest unit by nudging its yaw and pitch angles each tick, and
 * reports through public flags when both axes are within tolerance. init must run before tick: it
 * stores the owner and the steered group, and picks the frame used as the aiming point. Each tick
 * rebuilds the world aim frame, lets findTarget refresh the target on the retargetTimer cooldown,
 * and drops a target beyond maxRange. It then turns horizontally and vertically toward the target.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.List;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.Cluster;
import tfs.tfsgames.tdp.support.Cooldown;

public class HomingController implements Updatable {
	public Unit nearestTarget;
	public Group target;
	Unit owner;
	Group ownship;
	Frame missileOffset;
	public float distance;

	Cooldown retargetTimer = new Cooldown(500);

	float maxRange = 200;
	Frame aimFrame = new Frame();
	public boolean aligned=false,hasLock=false,pitchAligned=false;

	/**
	 * Last sign and gain for each axis carry over between ticks, so the step can shrink when the
	 * turn direction flips.
	 */
	float lastYawSign = 0f, yawGain = 1f;
	float lastPitchSign = 0f, pitchGain = 1f;

	/**
	 * Field initializers run first, so these calls replace the 360 and 180 defaults with 180 and
	 * 100.
	 */
	public HomingController() {
		setYawRate(180);
		setPitchRate(100);
	}

	@Override
	public void refresh() {
	}
	
	float yawRate = 360, yawTolerance = 0.01f;
	float pitchRate = 180, pitchTolerance = 0.01f;
	public boolean guidanceEnabled = false;
	public boolean scaleBySpeed = true;
	public Vector3 steerVector = new Vector3();
	/**
	 * Only the rate comes from the argument; the tolerance is fixed at 0.03, replacing the 0.01
	 * default.
	 */
	public void setYawRate(float rate) {
		yawRate = rate;
		yawTolerance = 0.03f;
	}

	@Override
	public void tick(long elapsed) {
		float misalignment, sign = 1, xAxisSign, pitchSign, pitchDelta;
		Vector3 line;
		// position copied from parent missile-entity/frame world transform.
		aimFrame.copyFrom(Frame.transformBy(ownship.getBones(), missileOffset));

		findTarget(elapsed, owner.getBody());

		// aligned is built from the flags the previous tick left, before this tick updates them,
		// so it lags by one tick.
		if (hasLock && pitchAligned) {
			aligned = true;
		} else {
			aligned = false;
		}
		
		if (target == null) {
			hasLock = false;
			return;
		}
		Vector3 position = new Vector3(target.getTransform().origin);
		// Range is checked on the XY plane, while findTarget compares 3D distance.
		float d = this.distance = Geometry.distanceXY(owner.body.position,target.position);
		if(d>maxRange){
			target=null;
			hasLock=false;
			return;
		}
		if (guidanceEnabled) {
			if (scaleBySpeed) {
				// Lead grows with the square of distance: at d = 60 the aim point is raised by 60
				// * 2 = 120 on z. When scaleBySpeed is off, whatever steerVector holds is added
				// instead.
				steerVector.set(0,0, d * (d / 30));
			}
			position.addVector(steerVector);
		}
		line = VectorMath.subtract(position, aimFrame.origin).setComponent(2, 0).normalize();// frame/missile forward
		misalignment = Geometry.verticalDistance(line, new Vector3(aimFrame.xAxis).setComponent(2, 0).normalize());
		// The z of the cross product tells which side the target lies on; a positive value turns
		// the negative way.
		xAxisSign = VectorMath.cross(line, aimFrame.xAxis).z;
		if (xAxisSign > 0) {
			sign = -1f;
		}
		// Damping: each flip halves the gain (1, 0.5, 0.25), while staying on one side doubles it
		// back up to the cap of 1.
		if ((lastYawSign * sign) < 0) {// last was opposite
			yawGain *= 0.5f;
		} else {
			yawGain *= 2;
			if (yawGain > 1) {
				yawGain = 1;
			}
		}

		if (misalignment > yawTolerance) {
			// Step scales with elapsed: gain 1, rate 180 and elapsed 16 add 2.88 to the yaw angle.
			ownship.rotation.angleX.y += yawGain * sign * yawRate * elapsed * 0.001f;
			hasLock = false;
		} else {
			hasLock = true;
		}

		lastYawSign = sign;

		// Uses the unflattened direction, so a target above the forward axis gives a positive
		// delta and a negative pitch step.
		pitchDelta = VectorMath.subtract(position, aimFrame.origin).normalize().z - aimFrame.xAxis.z;

		if (pitchDelta > 0) {
			pitchSign = -1;
		} else {
			pitchSign = 1;
		}

		misalignment = Math.abs(pitchDelta);
		if ((lastPitchSign * pitchSign) < 0) {// last was opposite
			pitchGain *= 0.5f;
		} else {
			pitchGain *= 2;
			if (pitchGain > 1) {
				pitchGain = 1;
			}
		}

		if (misalignment > pitchTolerance) {
			ownship.rotation.angleY.y += pitchGain * pitchSign * pitchRate * elapsed * 0.001f;
			pitchAligned = false;
		} else {
			pitchAligned = true;
		}

		lastPitchSign = pitchSign;
	}

	/**
	 * Does nothing until the cooldown reports ready. It then keeps the closest unit whose distance
	 * is above 1 and below maxRange. If none qualifies, target becomes null, but nearestTarget
	 * keeps its last value.
	 */
	public void findTarget(long elapsed, Group me) {
		if (!retargetTimer.advance(elapsed)) {
			return;
		}
		Cluster zones = owner.stats.zones;
		float min = maxRange, dist;
		boolean changed = false;
		List units;
		for (int i = 0; i < zones.members.size(); i++) {
			units = ((BattleField) zones.members.get(i)).units;
			for (int j = 0; j < units.size(); j++) {
				dist = Geometry.distance(((Unit) units.get(j)).body.getTransform().origin, me.getTransform().origin);
				if (dist < min) {
					if(dist>1) {
						target = ((Unit) units.get(j)).body;
						nearestTarget=(Unit) units.get(j);
						changed = true;
						min = dist;
					}
				}
			}
		}
		if (!changed) {
			target = null;
		}
	}

	/**
	 * If several labels contain "missile", the last matching frame becomes the offset.
	 */
	public void init(Unit owner, Group missile) {
		this.owner = owner;
		this.ownship = missile;

		maxRange = owner.animator.maxRange;
		// we have a missile frame ( with transform ) as a group / entity. which
		// has the frames for attaching child entities.
		for (int i = 0; i < ownship.model.labels.size(); i++) {
			if (((String) ownship.model.labels.get(i)).contains("missile")) {
				missileOffset = new Frame((Frame) ownship.model.frames.get(i));
			}
		}
	}

	public void setPitchRate(float rate) {
		pitchRate = rate;
		pitchTolerance = 0.01f;
	}

}
