/*
 * Builds a unit from an item's source tree, places it, applies the item's stats, then uses the
 * item's priority to pick an owner panel and the missile behaviors to attach. The switch either
 * attaches behaviors directly (priorities 23 to 26) or raises one flag. After the switch, each
 * raised flag runs a pass over the parts tagged "missile": it calls ensureEffects when at least
 * one exists and adds one behavior per launch point. The weapon attributes start as the context's
 * default and are replaced for priorities 27, 28, 43 and 87. Only the spawn, recoil and guided
 * passes read them.
 */
package tfs.tfsgames.tdp.game;

import java.util.List;

import tfs.tfsgames.tdp.behavior.GuidedBehavior;
import tfs.tfsgames.tdp.behavior.LaunchSequence;
import tfs.tfsgames.tdp.behavior.MissileLaunchBehavior;
import tfs.tfsgames.tdp.behavior.MissileLauncher;
import tfs.tfsgames.tdp.behavior.MissileSequenceBehavior;
import tfs.tfsgames.tdp.behavior.MissileSpawnBehavior;
import tfs.tfsgames.tdp.behavior.PushAura;
import tfs.tfsgames.tdp.behavior.RecoilMissileBehavior;
import tfs.tfsgames.tdp.behavior.SlowAura;
import tfs.tfsgames.tdp.behavior.SpawnBehavior;
import tfs.tfsgames.tdp.geometry.Vector3;
import tfs.tfsgames.tdp.render.scene.Group;
import tfs.tfsgames.tdp.render.scene.TreeBuilder;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.ui.shop.AimingPanel;
import tfs.tfsgames.tdp.ui.shop.SatellitePanel;
import tfs.tfsgames.tdp.ui.shop.ShopArmorPanel;
import tfs.tfsgames.tdp.ui.shop.ShopBasicPanel;
import tfs.tfsgames.tdp.ui.shop.ShopCargoPanel;
import tfs.tfsgames.tdp.ui.shop.ShopCloakPanel;
import tfs.tfsgames.tdp.ui.shop.ShopDefensePanel;
import tfs.tfsgames.tdp.ui.shop.ShopDroneBayPanel;
import tfs.tfsgames.tdp.ui.shop.ShopEnginePanel;
import tfs.tfsgames.tdp.ui.shop.ShopHangarPanel;
import tfs.tfsgames.tdp.ui.shop.ShopHullPanel;
import tfs.tfsgames.tdp.ui.shop.ShopMinePanel;
import tfs.tfsgames.tdp.ui.shop.ShopMissilePanel;
import tfs.tfsgames.tdp.ui.shop.ShopPanel;
import tfs.tfsgames.tdp.ui.shop.ShopRadarPanel;
import tfs.tfsgames.tdp.ui.shop.ShopRepairPanel;
import tfs.tfsgames.tdp.ui.shop.ShopSellPanel;
import tfs.tfsgames.tdp.ui.shop.ShopSensorPanel;
import tfs.tfsgames.tdp.ui.shop.ShopShieldPanel;
import tfs.tfsgames.tdp.game.shop.ShopSpawnerPanel;
import tfs.tfsgames.tdp.ui.shop.ShopTurretPanel;
import tfs.tfsgames.tdp.ui.shop.ShopWeaponPanel;
import tfs.tfsgames.tdp.ui.shop.ShootingTargetPanel;
import tfs.tfsgames.tdp.ui.shop.UpgradePanel;
import tfs.tfsgames.tdp.unitdata.UnitBase;
import tfs.tfsgames.tdp.game.data.GameContext;
import tfs.tfsgames.tdp.game.data.ItemEntry;

public class UnitSpawner
{
	public static Unit spawnUnit(ItemEntry item, Vector3 position, Vector3 aimDirection)
	{
		//create the unit
		Unit ret;
		ret = TreeBuilder.build(item.getSource());
        ret.body.position.copyFrom(position);
        // Default weapon attributes. They are overwritten by the ice weapon (27, 28), the
        // artillery weapon (43) or the railgun weapon (87), and are read only by the
        // spawnFromShop, recoil and launch passes below.
        UnitBase attributes = GameContext.getInstance().defaultWeapon;
        //set attributes from item
	    ret.animator.setUnitData(item.data);
	    //assign panels
	    boolean spawnFromShop = false, recoil = false;
	    // Each case sets at most one of these flags, so at most one of the passes after the switch
	    // runs for a given unit.
	    boolean launch = false, dropMissiles = false;
	    boolean setPivot = false, trackTarget = false;
	    // For example, priority 14 sets a ShopHullPanel owner and spawnFromShop, so each missile
	    // point later gets a MissileSpawnBehavior built with the default weapon attributes.
	    switch (item.getPriority())
	    {
		case 1 :
		    ret.setOwner(new ShopCargoPanel(ret));
		    break;
		case 7 :
		    ret.setOwner(new ShopMissilePanel(ret));
		    dropMissiles = true;
		    break;
		case 8 :
		    ret.setOwner(new ShopBasicPanel(ret));
		    dropMissiles = true;
		    break;
		case 9 :
		    ret.setOwner(new ShopRadarPanel(ret));
		    dropMissiles = true;
		    break;
		case 10 :
		    ret.setOwner(new ShopTurretPanel(ret));
		    trackTarget = true;
		    break;
		case 12 :
		    ret.setOwner(new ShopEnginePanel(ret));
		    dropMissiles = true;
		    break;
		case 13 :
		    ret.setOwner(new ShopCloakPanel(ret));
		    dropMissiles = true;
		    break;
		case 14 :
		    ret.setOwner(new ShopHullPanel(ret));
		    spawnFromShop = true;
		    break;
		case 15 :
		    ret.setOwner(new ShopDroneBayPanel(ret));
		    spawnFromShop = true;
		    break;
		case 16 :
		    ret.setOwner(new ShopSensorPanel(ret));
		    spawnFromShop = true;
		    break;
		case 19 :
		    ret.setOwner(new ShootingTargetPanel(ret));
		    spawnFromShop = true;
		    break;
		// Priority 20 sets no owner here and only triggers the spawn pass.
		case 20 :
		    spawnFromShop = true;
		    break;
		// Cases 23 and 24 share one body and attach a MissileSequenceBehavior to every missile
		// point inside the switch, without using any flag.
		case 23 :
		case 24 :
		    ret.setOwner(new ShopPanel(ret));
	        //if there are missiles, make sure they can be manipulated
	        List points = ret.findPartsByTag("missile");
			// The unit's effects are prepared only when there is at least one launch point. Every
			// missile pass below repeats this check.
			if (points.size() != 0)
				ret.ensureEffects();
	        
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	
	            MissileSequenceBehavior sequence = new MissileSequenceBehavior(launchPoint);
	            sequence.attach(ret, launchPoint);
	            launchPoint.addBehavior(sequence);
	        }
		    break;
		case 25 :
		case 26 :
		    // The points variable here is the one declared under case 23. It is in scope for the
		    // whole switch block but unassigned on this path, so it must be assigned before use.
		    ret.setOwner(new ShopShieldPanel(ret));
	        //if there are missiles, make sure they can be manipulated
	        points = ret.findPartsByTag("missile");
			if (points.size() != 0)
				ret.ensureEffects();
	        
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	LaunchSequence launchSequence = 
	        		new LaunchSequence(launchPoint);
	        	launchSequence.setup(ret, launchPoint);
	        	
	        	// These tracker settings are applied after setup and before the sequence is
	        	// registered on the launch point: guidance on, no scaling by speed, and a steer
	        	// vector of (0, 0, 3).
	        	launchSequence.tracker.guidanceEnabled = true;
	        	launchSequence.tracker.scaleBySpeed = false;
	        	launchSequence.tracker.steerVector.set(0.0F, 0.0F, 3.0F);
	        	launchPoint.addBehavior(launchSequence);
	        }
			break;
		case 27 :
		case 28 :
		    // Mines swap in the ice weapon attributes, which the spawn pass then hands to each
		    // MissileSpawnBehavior.
		    attributes = GameContext.getInstance().iceWeapon;
		    ret.setOwner(new ShopMinePanel(ret));
		    spawnFromShop = true;
		    break;
		case 30 :
		    ret.setOwner(new SatellitePanel(ret));
		    break;
		case 34 :
		    ret.setOwner(new ShopWeaponPanel(ret));
		    // Weapon and armor panels get a PushAura with strength 10 and 20. The sell and repair
		    // panels below get a SlowAura with 10.0 and 20.0.
		    ret.getBody().addBehavior(new PushAura(ret, 10));
		    break;
		case 35 :
		    ret.setOwner(new ShopArmorPanel(ret));
		    ret.getBody().addBehavior(new PushAura(ret, 20));
		    break;
		case 36 :
		    ret.setOwner(new ShopSellPanel(ret));
		    ret.getBody().addBehavior(new SlowAura(ret, 10.0F));
		    break;
		case 37 :
		    ret.setOwner(new ShopRepairPanel(ret));
		    ret.getBody().addBehavior(new SlowAura(ret, 20.0F));
		    //fall through!
		default :
		    break;
		// Artillery attributes plus the launch flag give each missile point a GuidedBehavior.
		case 43 :
		    attributes = GameContext.getInstance().artilleryWeapon;
		    ret.setOwner(new ShopDefensePanel(ret));
		    launch = true;
		    break;
		case 44 :
		    ret.setOwner(new UpgradePanel(ret));
		    break;
		case 45 :
		    ret.setOwner(new AimingPanel(ret));
		    break;
		case 51 :
		    ret.setOwner(new ShopSpawnerPanel(ret));
		    setPivot = true;
		    break;
		// The railgun attributes go to RecoilMissileBehavior through the recoil flag.
		case 87 :
		    ret.setOwner(new ShopHangarPanel(ret));
		    attributes = GameContext.getInstance().railgunWeapon;
		    recoil = true;
		    break;
	    }
	    //attach spawn behaviors using the chosen attributes
	    if (spawnFromShop)
	    {
	    	List points = ret.findPartsByTag("missile");
	        
	        //if there are no missiles, don't
			if (points.size() != 0)
				ret.ensureEffects();
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	MissileSpawnBehavior behavior = new MissileSpawnBehavior(launchPoint);
	        	// This pass and the recoil and guided passes are the only ones that hand the
	        	// chosen attributes to their behaviors.
	        	behavior.attach(ret, launchPoint, attributes);
	        	launchPoint.addBehavior(behavior);
	        }
	    }
	    
		if (recoil)
	    {
	        List points = ret.findPartsByTag("missile");
	        
	        //if there are no missiles, don't
			if (points.size() != 0)
				ret.ensureEffects();
	        
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	RecoilMissileBehavior behavior = new RecoilMissileBehavior(launchPoint);
	        	behavior.attach(ret, launchPoint, attributes);
            	launchPoint.addBehavior(behavior);
	        }
	    }
	    //guided missiles fire from the cannon base
	    if (launch)
	    {
	        List points = ret.findPartsByTag("missile");
	        
	        //make sure there's something to manipulate
			if (points.size() != 0)
				ret.ensureEffects();
	        
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	GuidedBehavior behavior = new GuidedBehavior(launchPoint);
	        	
	        	// Each guided behavior is also given the unit's "cannonBase" part.
	        	behavior.setup(ret, launchPoint, ret.findPart("cannonBase"), attributes);
            	launchPoint.addBehavior(behavior);
            	
            	// Steering is switched on only after the behavior has been added to the launch
            	// point.
            	behavior.tracker.steering = true;
	        }
	    }
	    if (dropMissiles)
	    {
	        List points = ret.findPartsByTag("missile");
	        
	        //make sure there's something to manipulate
			if (points.size() != 0)
				ret.ensureEffects();
	        
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	// The missile-launch pass takes no attributes; the behavior is attached with only
	        	// the unit and its point.
	        	MissileLaunchBehavior behavior = new MissileLaunchBehavior(launchPoint);
	        	behavior.attach(ret, launchPoint);
            	launchPoint.addBehavior(behavior);
	        }
	    }
		if (setPivot)
	    {
	    	List points = ret.findPartsByTag("missile");
	        
	        //if there are no missiles, don't
			if (points.size() != 0)
				ret.ensureEffects();
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	// Spawner panels get a SpawnBehavior per missile point, set up with the unit and
	        	// the point.
	        	SpawnBehavior behavior = new SpawnBehavior(launchPoint);
	        	behavior.setup(ret, launchPoint);
	        	launchPoint.addBehavior(behavior);
	        }
	    }
	    
		if (trackTarget)
	    {
	    	List points = ret.findPartsByTag("missile");
	        
	        //if there are no missiles, don't
			if (points.size() != 0)
				ret.ensureEffects();
	        for (int i = 0; i < points.size(); i++)
	        {
	        	Group launchPoint = (Group) points.get(i);
	        	// Turret panels get a MissileLauncher per missile point, initialized with the unit
	        	// and the point.
	        	MissileLauncher behavior = new MissileLauncher(launchPoint);
	        	behavior.init(ret, launchPoint);
	        	launchPoint.addBehavior(behavior);
	        }
	    }
		
		return ret;
	}

}
