/*
 * Fires volleys of guided projectiles from a model's labelled launch points. The constructor
 * copies every frame whose label contains "missile". setup then wires the owner, the source and
 * the SteeringController, and attaches one hidden Spinner for each such label. Each tick steers
 * the tracker. When the looping 2000 ms Cooldown reports ready while a target is locked and
 * aligned, one projectile is spawned per launch frame and every Spinner is set spinning. setAngles
 * feeds both the launch values and the tracker's pitch limits.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.game.logic.EntityFactory;
import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Spinner;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.unitdata.UnitBase;
import tfs.tfsgames.tdp.support.Cooldown;

public class GuidedBehavior implements Updatable {

	Unit owner;
	Group source;
	public UnitBase missileWeapon;
	List missiles = new ArrayList();
	float startAngle = 30;
	float endAngle = -30;
	
	List missilePaths = new ArrayList();
	public SteeringController tracker = new SteeringController();
	Cooldown timer = new Cooldown(2000);
	
	public GuidedBehavior(final Group source){
		timer.looping = true;
		readMissiles(source.model);
	}
	
	@Override
	public void refresh() {
	}
	
	/**
	 * startAngle is derived from both inputs through Geometry.sqrtNegProduct. endAngle is stored
	 * as given and also becomes the z acceleration of each spawned projectile.
	 */
	public void setAngles(final float start, final float end) {
		endAngle = end;
		startAngle = Geometry.sqrtNegProduct(start, end);
		
		// Keep the tracker in sync with the new angles
		tracker.minPitch = endAngle;
		tracker.pitchLimit = startAngle;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void tick(final long delta) {
		tracker.tick(delta);
		
		// advance is the first operand, so the timer keeps counting even while no target is
		// locked; the other checks only gate the firing.
		if (timer.advance(delta)
				&& tracker.lockedTarget != null
				&& tracker.aligned) {
			
			for (int i = 0; i < missilePaths.size(); i++) {
			// Each stored frame is carried through the source's current bones, so a shot leaves
			// from where the launch point is now.
			EntityFactory.createSprite(
					owner,
					Frame.transformBy(source.getBones(), 
							(Frame)missilePaths.get(i)),
							missileWeapon, tracker.distanceOffset, startAngle)
					.acceleration.set(0,0,endAngle);
			}
			
			for (int i = 0; i < missiles.size(); i++) {
				((Spinner)missiles.get(i)).setSpin(5f);
			}
				
			timer.reset();
		}		
	}

	public void readMissiles(final Model model)
	{
		for (int i = 0; i < model.labels.size(); i++)
		{
			String lbl = (String) model.labels.get(i);
			
			// A label containing "missile" marks a launch point. The frame at the same index is
			// stored as a new Frame.
			if (lbl.contains("missile")){
				
				missilePaths.add(new Frame((Frame)model.frames.get(i)));
			}
		}
		
	}

	public void setup(final Unit parent, final Group source, final Group target,  final UnitBase stats) {
		owner = parent;
		this.source = source;
		
		tracker.init(parent, source, target);
		
		parent.ensureEffects();
		
		for (int i = 0; i < source.model.labels.size(); i++)
		{
			String lbl = (String) source.model.labels.get(i);
			
			if (lbl.contains("missile")){
				
				final Spinner missile = new Spinner();
				missile.setAlpha(0f);
				missile.attach(source, (Frame)source.model.frames.get(i));
				missile.setParent(MissileAssets.getInstance().missileMesh);
				
				parent.effects.add(missile);
				missiles.add(missile);
			}
		}
		
		missileWeapon = stats;
		// owner must already be set here, because the start value is read from
		// owner.animator.maxRange; the end value is fixed at -30.
		setAngles(owner.animator.maxRange, -30f);
	}
}
