/*
 * Fires bursts of beam attacks from a model's labelled launch points at the target chosen by a
 * TargetTrackingBehavior. setup must run before tick. It attaches the tracker, finds the
 * "rollingHead" part that turns while aimed, and sets the tracker range and spawnTimer from the
 * owner's animator. It also adds a hidden Spinner for each launch point. Each shot applies the
 * owner's attack, draws a Shaker beam from a launch point to the target, and places an explosion
 * body at the target.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.content.ParticleAssets;
import tfs.tfsgames.tdp.game.logic.BodyFactory;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Shaker;
import tfs.tfsgames.tdp.render.scene.Spinner;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.support.Cooldown;

public class SpawnBehavior implements Updatable
{
	Unit owner;
	Group source;
	Group otherSource;
	
	List spawned;
	public Model model;
	List missilePaths;
	TargetTrackingBehavior cycle;
	Cooldown spawnTimer;
	Cooldown shotTimer;
	int index;

	public SpawnBehavior(final Group source)
	{
		spawned = new ArrayList();
		missilePaths = new ArrayList();
		cycle = new TargetTrackingBehavior();
		spawnTimer = new Cooldown(1000);
		shotTimer = new Cooldown(100);
		index = 0;
		
		spawnTimer.looping = true;
		readMissiles(source.model);
		
		model = ParticleAssets.getInstance().smallExplosionEffect;
	}

	@Override
	public void refresh()
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	public void tick(final long delta)
	{
		cycle.tick(delta);
		
		if (cycle.target != null && cycle.aimed)
		{
			// The part turns by 720 units per second, so a 16 ms tick adds 11.52.
			otherSource.rotation.angleZ.y +=  720L * delta * .001f;
		}
		
		// shotTimer is advanced only on ticks where spawnTimer reports ready, because && stops at
		// the first false operand.
		if (spawnTimer.advance(delta)
				&& shotTimer.advance(delta)
				&& cycle.target != null
				&& cycle.aimed)
		{			
			owner.info.attack.applyAttack(owner, cycle.target);
			
			// index is raised before use, so with 3 launch points a burst fires from points 1, 2,
			// then 0, and that wrap also restarts spawnTimer.
			index++;
			if (index >= missilePaths.size())
			{
				index = 0;
				spawnTimer.restart();
			}
			
			for (int i = 0; i < spawned.size(); i++)
			{
				((Spinner) spawned.get(i)).setSpin(5f);
			}
			
			final Shaker s = new Shaker();
			s.setParent(ParticleAssets.getInstance().laserBeamEffect);
			
			s.jitter(
					Frame.transformBy(source.getBones(),
							(Frame) missilePaths.get(index)).origin, cycle.target.getBody().position);
			
			owner.stats.parts.add(s);
					
			BodyFactory.createAttachedBody(owner.stats, cycle.target.getBody().position, model);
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
		owner = parent;
		this.source = source;

		cycle.attach(parent, source);

		parent.ensureEffects();

		for (int i = 0; i < source.model.labels.size(); i++)
		{
			String lbl = (String) source.model.labels.get(i);

			if (lbl.contains("missile"))
			{

				final Spinner missile = new Spinner();
				missile.setAlpha(0f);
				missile.attach(source, (Frame) source.model.frames.get(i));
				missile.setParent(MissileAssets.getInstance().missileMesh);

				parent.effects.add(missile);
				spawned.add(missile);
			}
		}
		
		otherSource = parent.findPart("rollingHead");
		
		cycle.range = owner.animator.maxRange;
		// This replaces the 1000 ms duration set in the constructor.
		spawnTimer.duration = owner.animator.reloadTime;
	}
}
