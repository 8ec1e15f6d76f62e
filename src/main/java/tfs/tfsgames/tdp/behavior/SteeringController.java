/*
 * Turns a ship's yaw toward the nearest unit and sets a separate missile group's pitch directly
 * from the horizontal distance. init stores the owner, ship and missile group, and picks the mount
 * frame from the missile group's model; it must run before tick. Each tick rebuilds the aim frame
 * from the missile group, refreshes the target on the retargetTimer cooldown, and drops targets
 * past maxRange on the XY plane. It then yaws and pitches. Unlike HomingController, yaw uses a
 * fixed rate and tolerance, with no gain damping.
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

public class SteeringController implements Updatable {

	public Unit target;
	public Group lockedTarget;
	Unit owner;
	Group ownship;
	Group missileOffset;
	Frame missilePath;
	Cooldown retargetTimer = new Cooldown(500);
	float maxRange = 200;
	float pitchLimit = 30;
	float minPitch = -30;
	Frame aimFrame = new Frame();
	/**
	 * Public horizontal distance to the locked target, minus 2; it stays -1 until a target is
	 * measured.
	 */
	public float distanceOffset = -1;
	public boolean aligned=false,hasLock=false,pitchAligned=false;
	public boolean steering=false;
	
	@Override
	public void refresh() {
	}
	public Vector3 steerVector = new Vector3();

	@Override
	public void tick(long elapsed) {

		aimFrame.copyFrom(Frame.transformBy(missileOffset.getBones(), missilePath));
		findTarget(elapsed, owner.getBody());
		// Built from the previous tick's flags, so it lags by one tick.
		if (hasLock && pitchAligned) {
			aligned = true;
		} else {
			aligned = false;
		}
		
		if(lockedTarget==null){
			hasLock=false;
			return;
		}
		Vector3 position = new Vector3(lockedTarget.position);
		Vector3 line;
		float signa, crossZ, sign = 1;
		float d = Geometry.distanceXY(owner.body.position, lockedTarget.position);
		distanceOffset = d - 2;
		if(d>maxRange){
			lockedTarget=null;
			hasLock=false;
			return;
		}

		if (steering) {
			// Lead grows with the square of distance: at d = 30 the aim point is raised by 30 on
			// z.
			steerVector.set(0,0, d * (d / 30));
			position.addVector(steerVector);
		}
		line = VectorMath.subtract(position, aimFrame.origin).setComponent(2, 0).normalize();// frame/missile forward
		signa = Geometry.verticalDistance(line, new Vector3(aimFrame.xAxis).setComponent(2, 0).normalize());
		line = VectorMath.cross(line, aimFrame.xAxis);
		crossZ = line.z;
		if (crossZ > 0) {
			sign = -1f;
		}
		// The step is fixed at 180 * elapsed * 0.001, for example 2.88 at elapsed 16, while the
		// horizontal error exceeds 0.1.
		if (signa > 0.1f) {
			ownship.rotation.angleX.y += sign * 180 * elapsed * 0.001f;
			hasLock = false;
		} else {
			hasLock = true;
		}
		// Pitch is not stepped. The horizontal distance to the possibly raised aim point goes to
		// angleFromWidth with limits 30 and -30, and the negated result is written straight to the
		// missile group. That is why pitchAligned is always set.
		line = VectorMath.subtract(position, aimFrame.origin).setComponent(2, 0);
		signa = line.length();
		signa = Geometry.angleFromWidth(pitchLimit, minPitch, signa);
		missileOffset.rotation.angleY.y = -signa;
		pitchAligned = true;
	}

	/**
	 * Same search as in HomingController: the closest unit with distance above 1 and below
	 * maxRange wins. If none qualifies, lockedTarget is cleared, but target keeps its last value.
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
						lockedTarget = ((Unit) units.get(j)).body;
						target = (Unit) units.get(j);
						changed = true;
						min = dist;
					}
				}
			}
		}
		if (!changed) {
			lockedTarget = null;
		}
	}

	/**
	 * If several labels contain "missile", the last matching frame becomes missilePath.
	 */
	public void init(Unit owner, Group missile, Group ship) {
		this.owner = owner;
		this.ownship = ship;
		this.missileOffset = missile;
		maxRange = owner.animator.maxRange;
		// we have a missile frame ( with transform ) as a group / entity. which
		// has the frames for attaching child entities.
		for (int i = 0; i < missileOffset.model.labels.size(); i++) {
			if (((String) missileOffset.model.labels.get(i)).contains("missile")) {
				missilePath = new Frame((Frame) missileOffset.model.frames.get(i));
			}
		}
	}

}
