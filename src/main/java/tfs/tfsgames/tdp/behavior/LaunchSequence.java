/*
 * Drives a beam weapon through a five-state loop: rise, wait for alignment, fire once, hold, then
 * pause. setup must run before tick, because it sets the owner, the source, the tracker and the
 * trail that tick scales. Firing damages the tracker's nearest target and adds a short-lived beam
 * and end effect to owner.stats.parts. Launch frames come from labels containing "missile", and
 * the first one is the origin used for beam length.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.geometry.Geometry;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.geometry.VectorMath;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.render.scene.Attached;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Orbiter;
import tfs.tfsgames.tdp.render.scene.Pulser;
import tfs.tfsgames.tdp.render.scene.Scaler;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;

public class LaunchSequence implements Updatable
{

	Unit owner;
	Group source;
	
	Frame missile;
	Attached missileSprite;
	Orbiter trail;
	
	List missilePaths = new ArrayList();
	
	public HomingController tracker = new HomingController();
	
	float extension = 0f;
	float riseSpeed = 5000f;
	float decaySpeed = 5f;
	float peakHeight = 1000;
	int frameDelta = 0;
	
	int state = 1;
	long pauseTimer = 500;
	
	public LaunchSequence(final Group source)
	{

		readMissiles(source.model);

	}

	@Override
	public void refresh()
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	public void tick(final long delta)
	{
		// The tracker is not ticked in state 5, so its target and alignment flags stay as they
		// were until the pause ends.
		if (state != 5){
			tracker.tick(delta);
		}
		
		switch (state)
		{
			case 1: {
				// extension rises by 5000 per second. With 16 ms ticks that is 80 per tick, so it
				// passes 1000 on the 13th tick and is clamped.
				extension += riseSpeed * delta * .001f;
				
				if (extension >= peakHeight){
					extension = peakHeight;
					state = 2;
				}
				break;
			}
			case 2: {
				if (tracker.target != null
						&& tracker.aligned)
				{
					state = 3;
				}
				break;
			}
			case 3: {
				// The state moves to 4 before the checks, so a shot is tried only once even if
				// alignment was lost since state 2.
				state = 4;
				
				if (tracker.target != null
						&& tracker.aligned){
					tracker.nearestTarget.animator.subtractDamage(owner.animator);
				
					Scaler s = new Scaler();
					
					s.attach(source, missile);
					s.setParent(ParticleAssets.getInstance().laserBeamEffect);
					s.setColor(1f,1f,1f, 1f);
					// The beam is scaled to the distance from the first launch point, taken
					// through the current bones, to the target position.
					s.setScale(
							VectorMath.subtract(
									Frame.transformBy(source.getBones(),
											(Frame)missilePaths.get(0)).origin, tracker.target.position).length());
					s.setDecay(300L);
					s.applyPose();
					owner.stats.parts.add(s);
					
					Pulser p = new Pulser();
					
					p.setOffset(Matrices.identity());
					p.setParent(ParticleAssets.getInstance().laserEndEffect);
					p.position.copyFrom(Geometry.transform(s.getBones(), new Vector3(1,0,0)));
					
					
					owner.stats.parts.add(p);
					p.setSpeed(0,0);
					p.setTimeStep(300L);
				}
				break;
			}
			case 4: {
				// extension falls by only 5 per second, so a hold from 1000 would take 200
				// seconds. Losing the target, the lock or either alignment flag ends it sooner.
				extension -= decaySpeed * delta * .001f;
				
				if (extension <= 0
						|| tracker.target == null
						|| !tracker.hasLock
						|| !tracker.pitchAligned
						|| !tracker.aligned){
					extension = 0f;
					state = 5;
					pauseTimer = 500;
				}
				
				break;
			}
			case 5: {
				
				pauseTimer -= delta;
				if (pauseTimer <= 0){
					state = 1;
				}
				
				
				break;
			}
		}
		
		// This runs in every state, so missilePaths must hold at least one frame whenever a target
		// exists.
		if (tracker.target != null)
		{		
			float f = VectorMath.subtract(
					Frame.transformBy(source.getBones(),
									(Frame)missilePaths.get(0)).origin, tracker.target.position).length();
			
			trail.setScale(f);
		}
	}

	public void readMissiles(final Model model)
	{
		for (int i = 0; i < model.labels.size(); i++)
		{
			String lbl = (String) model.labels.get(i);

			if (lbl.contains("missile"))
			{

				missilePaths.add(new Frame((Frame) model.frames.get(i)));
			}
		}

	}

	public void setup(final Unit parent, final Group source)
	{
		this.owner = parent;
		this.source = source;

		tracker.init(parent, source);

		parent.ensureEffects();

		for (int i = 0; i < source.model.labels.size(); i++)
		{
			String lbl = (String) source.model.labels.get(i);

			if (lbl.contains("missile"))
			{

				// If several labels match, missile, missileSprite and trail end up tied to the
				// last one. missile is the model's own frame object, not a new Frame.
				missile = (Frame) source.model.frames.get(i);
				
				Attached a = new Attached();
				
				a.attach(source, missile);
				a.setParent(ParticleAssets.getInstance().laserBeamEffect);
				parent.effects.add(a);
				
				missileSprite = a;
				missileSprite.setColor(1,1,1,0);
				
				Orbiter o = new Orbiter();
				
				o.attach(source, missile);
				o.setParent(ParticleAssets.getInstance().laserBeamEffect);
				parent.effects.add(o);
				
				trail = o;
				trail.setColor(1,1,1,0f);
			}
		}
	}
}
