/*
 * Fires volleys of homing projectiles from a model's labelled launch points, with a fixed launch
 * value of 30 and a z acceleration of -30. The constructor copies the frames whose label contains
 * "missile". setup then attaches one Spinner per such label to the owner's effects. Each tick
 * steers the HomingController. When the looping 2000 ms Cooldown reports ready and the tracker has
 * an aligned target, one projectile leaves each launch frame and every Spinner is set spinning.
 */
package tfs.tfsgames.tdp.behavior;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.content.MissileAssets;
import tfs.tfsgames.tdp.game.logic.EntityFactory;
import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.mesh.Model;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.Spinner;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.unitdata.UnitBase;
import tfs.tfsgames.tdp.support.Cooldown;

public class MissileBehavior implements Updatable {

	Unit owner;
	Group source;
	public UnitBase missileWeapon;
	List missiles = new ArrayList();
	
	List missilePaths = new ArrayList();
	public HomingController tracker = new HomingController();
	Cooldown timer = new Cooldown(2000);
	
	/**
	 * The constructor only records launch transforms. setup must run before tick, since owner,
	 * source and missileWeapon start null.
	 */
	public MissileBehavior(final Group source){
		timer.looping = true;
		readMissiles(source.model);
	}
	
	@Override
	public void refresh() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void tick(final long delta) {
		tracker.tick(delta);
		
		// advance is the first operand, so the cooldown keeps counting on ticks without a target
		// and can fire as soon as one is aligned.
		if (timer.advance(delta)
				&& tracker.target != null
				&& tracker.aligned) {
			
			for (int i = 0; i < missilePaths.size(); i++) {
			EntityFactory.createSprite(
					owner,
					Frame.transformBy(source.getBones(), 
							(Frame)missilePaths.get(i)),
							missileWeapon, tracker.distance, 30.0f)
					.acceleration.set(0,0,-30f);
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
			
			// A label's index selects the frame at that same index, so labels and frames must stay
			// in step.
			if (lbl.contains("missile")){
				
				missilePaths.add(new Frame((Frame)model.frames.get(i)));
			}
		}
		
	}

	public void setup(final Unit parent, final Group source, final UnitBase stats) {
		owner = parent;
		this.source = source;
		
		tracker.init(parent, source);
		
		parent.ensureEffects();
		
		for (int i = 0; i < source.model.labels.size(); i++)
		{
			String lbl = (String) source.model.labels.get(i);
			
			if (lbl.contains("missile")){
				
				final Spinner missile = new Spinner();
				// Each Spinner starts at alpha 0 and follows the source at its launch frame until
				// tick sets it spinning.
				missile.setAlpha(0f);
				missile.attach(source, (Frame)source.model.frames.get(i));
				missile.setParent(MissileAssets.getInstance().missileMesh);
				
				parent.effects.add(missile);
				missiles.add(missile);
			}
		}
		
		missileWeapon = stats;
	}
}
