/*
 * Fires shots from a ship's missile mount points once HomingController reports a target and
 * alignment. The constructor collects the mount frames. init spawns one hidden Spinner per mount
 * and copies range and reload time from the owner's animator. tick advances guidance before
 * deciding whether to fire. Each shot applies the owner's attack to the nearest target, draws a
 * beam from the current mount to the target, and spawns an explosion at the target.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.game.logic.BodyFactory;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Shaker;
import tfs.tfsgames.tdp.render.scene.Spinner;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.support.Cooldown;

public class MissileLauncher implements Updatable {
	Unit owner;
	Group ship;
	/**
	 * missiles holds the Spinner visuals; missilePaths holds copies of the mount frames, one for
	 * each label containing "missile".
	 */
	List missiles = new ArrayList();
	List missilePaths = new ArrayList();
	HomingController guidance = new HomingController();
	Cooldown fireTimer = new Cooldown(1000);
	Cooldown cooldownTimer = new Cooldown(100);
	int missileIndex = 0;
	Cooldown reloadTimer = new Cooldown(2000);
	boolean reloading = false;
	
	public MissileLauncher(Group ship) {
		reloadTimer.looping = true;
		fireTimer.looping = true;
		loadMissilePaths(ship.model);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void tick(long elapsed) {
		// Guidance runs first, so target and aligned reflect this tick.
		guidance.tick(elapsed);
		if (reloading) {
			if (reloadTimer.advance(elapsed)) { 
				// After a reload, the fire interval becomes 2000 instead of the animator's
				// reloadTime.
				fireTimer.duration = 2000;
				reloadTimer.reset();
			}
		}
		// A shot needs both the looping fire timer and the short cooldown timer to report ready,
		// plus a target and alignment.
		if (fireTimer.advance(elapsed)) {
			if (cooldownTimer.advance(elapsed)) {
				if (guidance.target != null && guidance.aligned) {
					//maintain targetting info
					owner.info.attack.applyAttack(owner, guidance.nearestTarget);
					// The index moves before use: with three mounts, shots come from 1, 2, then 0,
					// and the wrap to 0 restarts the fire timer. At least one mount is required,
					// since get(missileIndex) follows.
					missileIndex++;
					if (missileIndex >= missilePaths.size()) {
						missileIndex = 0;
						fireTimer.reset();
					}
					for (int i = 0; i < missiles.size(); i++) {
						((Spinner) missiles.get(i)).setSpin(5);
					}
					Shaker s = new Shaker();
					s.setParent(ParticleAssets.getInstance().laserBeamEffect);
					// Carrying the mount frame through the ship's bones gives the world start
					// point of the beam.
					Vector3 start = Frame.transformBy(ship.getBones(), (Frame) missilePaths.get(missileIndex)).origin;
					s.setTransform(start, guidance.target.position);
					owner.stats.parts.add(s);
					BodyFactory.createBody(owner.stats, guidance.target.position, ParticleAssets.getInstance().explosionEffect);
				}
			}
		}
	}

	public void loadMissilePaths(Model shipModel) {
		// we have a missile frame ( with transform ) as a group / entity. we
		// want local frames under it for starting position and tracking
		for (int i = 0; i < shipModel.labels.size(); i++) {
			if (((String) shipModel.labels.get(i)).contains("missile")) {
				missilePaths.add(new Frame((Frame) shipModel.frames.get(i)));
			}
		}
	}

	public void init(Unit owner, Group ship) {
		this.owner = owner;
		this.ship = ship;
		guidance.init(owner, ship);
		Spinner missile;
		owner.ensureEffects();
		// we have a missile frame ( with transform ) as a group / entity. we
		// want local frames under it for starting position and tracking
		for (int i = 0; i < ship.model.labels.size(); i++) {
			if (((String) ship.model.labels.get(i)).contains("missile")) {
				missile = new Spinner();
				// Spinners start invisible and are set spinning on each shot.
				missile.setAlpha(0);
				missile.attach(ship, (Frame) ship.model.frames.get(i));
				missile.setParent(MissileAssets.getInstance().missileMesh);
				owner.effects.add(missile);
				missiles.add(missile);
			}
		}

		guidance.maxRange = owner.animator.maxRange;
		// The fire interval comes from the animator's reload time.
		fireTimer.duration = owner.animator.reloadTime;
	}
}
