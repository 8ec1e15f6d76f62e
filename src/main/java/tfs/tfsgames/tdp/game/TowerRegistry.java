/*
 * Holds one ItemEntry per tower kind and builds them once. init gives each entry a unique
 * priority, a BuildingModels node as source, a title and usually stats, and appends it to towers.
 * It then runs finishSetup over the whole list. The shop slot fields alias these same entry
 * objects, so UI code reads a tower by role while changes made in init show through both names.
 * findByPriority looks an entry up in towers by priority.
 */
package tfs.tfsgames.tdp.game;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.game.data.ItemEntry;

/**
 * Item entries for the available towers, each with its priority
 * 
 *
 */
public class TowerRegistry {
	private static TowerRegistry instance = null;
	/**
	 * Filled only by init, in insertion order rather than priority order, and empty until then.
	 */
	public List towers = new ArrayList();

	public ItemEntry constructionSite = new ItemEntry();
	public ItemEntry gunTower1 = new ItemEntry();
	public ItemEntry gunTower2 = new ItemEntry();
	public ItemEntry gunTower3 = new ItemEntry();
	public ItemEntry recoilTower1 = new ItemEntry();
	public ItemEntry gatlingTower1 = new ItemEntry();
	public ItemEntry basicMissileTower1 = new ItemEntry();
	public ItemEntry basicMissileTower2 = new ItemEntry();
	public ItemEntry basicMissileTower3 = new ItemEntry();
	public ItemEntry artilleryTower1 = new ItemEntry();

	public ItemEntry iceTower = new ItemEntry();
	public ItemEntry iceTower2 = new ItemEntry();
	
	public ItemEntry discreteLaserTower1 = new ItemEntry();
	public ItemEntry discreteLaserTower2 = new ItemEntry();
	public ItemEntry radarTower = new ItemEntry();
	/**
	 * spareTower1 to spareTower4 are never added to towers nor held by a slot, so findByPriority
	 * never returns them.
	 */
	public ItemEntry spareTower1 = new ItemEntry();

	public ItemEntry damageUpTower1 = new ItemEntry();
	public ItemEntry damageUpTower2 = new ItemEntry();
	public ItemEntry attackSpeedUpTower1 = new ItemEntry();
	public ItemEntry attackSpeedUpTower2 = new ItemEntry();
	public ItemEntry sateliteTower1 = new ItemEntry();
	public ItemEntry satelite1 = new ItemEntry();
	public ItemEntry spareTower2 = new ItemEntry();
	public ItemEntry spareTower3 = new ItemEntry();
	public ItemEntry spareTower4 = new ItemEntry();
	public ItemEntry dualGunTower1 = new ItemEntry();
	public ItemEntry dualGunTower2 = new ItemEntry();

	// Shop slots: each shop panel offers the entries of the slots it reads, and a null slot adds
	// no button. A construction site offers the turret and the three upgrade slots, then Missile
	// Tower 1 and Dual Gun Tower 1; the gatling tower offers the Railgun.
	public ItemEntry turretItem = gunTower1;
	/**
	 * Each slot is initialised to an entry declared above it and so refers to that very object. A
	 * slot declared before its entry would be an illegal forward reference and fail to compile.
	 */
	public ItemEntry upgradeOne = iceTower;
	public ItemEntry upgradeTwo = damageUpTower1;
	public ItemEntry upgradeThree = dualGunTower2;
	//gun tower 1
	public ItemEntry missileOne = gunTower2;
	public ItemEntry missileTwo = gunTower3;
	//gun tower 3, then the radar tower
	public ItemEntry radarItem = radarTower;
	/**
	 * These two hold sateliteTower1 and satelite1, priorities 44 and 45, whose meshes come from
	 * the second copies of the attack-speed-up and ice tower nodes.
	 */
	public ItemEntry satelliteItem = sateliteTower1;
	public ItemEntry satelliteUnit = satelite1;
	//dual gun tower 2
	public ItemEntry cloakItem = basicMissileTower2;
	//missile tower 2
	public ItemEntry droneOne = basicMissileTower3;
	/**
	 * droneOne and droneTwo hold missile tower 3 and artillery tower 1, priorities 16 and 43.
	 */
	public ItemEntry droneTwo = artilleryTower1;
	//missile tower 3
	public ItemEntry sensorOne = gatlingTower1;
	/**
	 * sensorOne and sensorTwo hold gatlingTower1 and discreteLaserTower1, priorities 51 and 25.
	 */
	public ItemEntry sensorTwo = discreteLaserTower1;
	//ice towers
	public ItemEntry mineItem = iceTower2;
	//damage up tower 1
	public ItemEntry weaponOne = damageUpTower2;
	/**
	 * weaponOne and weaponTwo hold damageUpTower2 and attackSpeedUpTower1, priorities 35 and 36.
	 * sellItem below holds attackSpeedUpTower2, and exitUnit is the construction site entry
	 * itself.
	 */
	public ItemEntry weaponTwo = attackSpeedUpTower1;
	//attack speed up tower 1
	public ItemEntry sellItem = attackSpeedUpTower2;
	//what a sold tower leaves behind
	public ItemEntry exitUnit = constructionSite;
	
	/**
	 * Each construction replaces the shared instance, so getInstance returns the latest object
	 * made. A new object starts with empty towers and loaded false.
	 */
	public TowerRegistry() {
		instance = this;
	}
	
	public static TowerRegistry getInstance() {
		if(instance==null) instance = new TowerRegistry(); 	
		return instance;
	}

	/**
	 * Scans towers in order and returns the first match, or null when none matches, which includes
	 * every call before init.
	 */
	public ItemEntry findByPriority(int priority) {
		for(int i=0;i<towers.size();i++){
			if(((ItemEntry)towers.get(i)).getPriority()==priority){
				return(ItemEntry)towers.get(i);
			}
		}
		return null;
	}

	

	/**
	 * Entries take their meshes from BuildingModels nodes. constructionSite is added first, so it
	 * is element 0 of towers. Every priority set here is distinct, and findByPriority depends on
	 * that to return the intended entry. Runs once, so a second game adds no entry twice.
	 */
	public void init() {
		if (loaded) {
			return;
		}
		loaded = true;
		// The node this entry takes is the one SpriteSetup measures for its grid cell and the one
		// BuildingModels.alignBounds extends every building by.
		constructionSite.setPriority(1);
		constructionSite.setSource(BuildingModels.getInstance().constructionSite);
		constructionSite.setTitle("constructionSite");
		constructionSite.data.setConstructionSiteStats();
		towers.add(constructionSite);
		
		gunTower1.setPriority(7);
		gunTower1.setSource(BuildingModels.getInstance().gunTower1);
		gunTower1.setTitle("gunTower1");
		gunTower1.data.setGunTower1Stats();
		towers.add(gunTower1);
		
		gunTower2.setPriority(8);
		gunTower2.setSource(BuildingModels.getInstance().gunTower2);
		gunTower2.setTitle("gunTower2");
		gunTower2.data.setGunTower2Stats();
		towers.add(gunTower2);
		
		gunTower3.setPriority(9);
		gunTower3.setSource(BuildingModels.getInstance().gunTower3);
		gunTower3.setTitle("gunTower3");
		gunTower3.data.setGunTower3Stats();
		towers.add(gunTower3);
		
		recoilTower1.setPriority(87);
		recoilTower1.setSource(BuildingModels.getInstance().recoilTower1);
		recoilTower1.setTitle("recoilTower1");
		recoilTower1.data.setRecoilTowerStats();
		towers.add(recoilTower1);
		
		gatlingTower1.setPriority(51);
		gatlingTower1.setSource(BuildingModels.getInstance().gatlingTower1);
		gatlingTower1.setTitle("gatlingTower1");
		gatlingTower1.data.setGatlingTowerStats();
		towers.add(gatlingTower1);
		
		basicMissileTower1.setPriority(14);
		basicMissileTower1.setSource(BuildingModels.getInstance().missileTower1);
		basicMissileTower1.setTitle("basicMissileTower1");
		basicMissileTower1.data.setMissileTower1Stats();
		towers.add(basicMissileTower1);
		
		basicMissileTower2.setPriority(15);
		basicMissileTower2.setSource(BuildingModels.getInstance().missileTower2);
		basicMissileTower2.setTitle("basicMissileTower2");
		basicMissileTower2.data.setMissileTower2Stats();
		towers.add(basicMissileTower2);
		
		basicMissileTower3.setPriority(16);
		basicMissileTower3.setSource(BuildingModels.getInstance().missileTower3);
		basicMissileTower3.setTitle("basicMissileTower3");
		basicMissileTower3.data.setMissileTower3Stats();
		towers.add(basicMissileTower3);
		
		artilleryTower1.setPriority(43);
		artilleryTower1.setSource(BuildingModels.getInstance().artilleryTower);
		artilleryTower1.setTitle("artilleryTower1");
		artilleryTower1.data.setArtilleryTowerStats();
		towers.add(artilleryTower1);
		
		iceTower.setPriority(27);
		iceTower.setSource(BuildingModels.getInstance().iceTower);
		iceTower.setTitle("iceTower");
		iceTower.data.setIceTowerStats();
		towers.add(iceTower);
		
		iceTower2.setPriority(28);
		iceTower2.setSource(BuildingModels.getInstance().iceTower2);
		iceTower2.setTitle("iceTower2");
		iceTower2.data.setIceTower2Stats();
		towers.add(iceTower2);
		
		discreteLaserTower1.setPriority(25);
		discreteLaserTower1.setSource(BuildingModels.getInstance().laserTower1);
		discreteLaserTower1.setTitle("discreteLaserTower1");
		discreteLaserTower1.data.setLaserTower1Stats();
		towers.add(discreteLaserTower1);
		
		discreteLaserTower2.setPriority(26);
		discreteLaserTower2.setSource(BuildingModels.getInstance().laserTower2);
		discreteLaserTower2.setTitle("discreteLaserTower2");
		discreteLaserTower2.data.setLaserTower2Stats();
		towers.add(discreteLaserTower2);
		
		// radarTower, sateliteTower1 and satelite1 get no stats call, so finishSetup sees their
		// data as the entry created it.
		radarTower.setPriority(30);
		radarTower.setSource(BuildingModels.getInstance().radarTower);
		radarTower.setTitle("radarTower");
		towers.add(radarTower);
		
		damageUpTower1.setPriority(34);
		damageUpTower1.setSource(BuildingModels.getInstance().damageUpBuilding1);
		damageUpTower1.setTitle("damageUpTower1");
		damageUpTower1.data.setDamageUpTower1Stats();
		towers.add(damageUpTower1);
		
		damageUpTower2.setPriority(35);
		damageUpTower2.setSource(BuildingModels.getInstance().damageUpBuilding2);
		damageUpTower2.setTitle("damageUpTower2");
		damageUpTower2.data.setDamageUpTower2Stats();
		towers.add(damageUpTower2);
		
		attackSpeedUpTower1.setPriority(36);
		attackSpeedUpTower1.setSource(BuildingModels.getInstance().attackSpeedUpTower1);
		attackSpeedUpTower1.setTitle("attackSpeedUpTower1");
		attackSpeedUpTower1.data.setAttackSpeedUpTower1Stats();
		towers.add(attackSpeedUpTower1);
		
		attackSpeedUpTower2.setPriority(37);
		attackSpeedUpTower2.setSource(BuildingModels.getInstance().attackSpeedUpTower2);
		attackSpeedUpTower2.setTitle("attackSpeedUpTower2");
		attackSpeedUpTower2.data.setAttackSpeedUpTower2Stats();
		towers.add(attackSpeedUpTower2);
	
		sateliteTower1.setPriority(44);
		// A separate node loaded from the attackSpeedUpTower1 files, so this entry looks like that
		// tower without sharing its node.
		sateliteTower1.setSource(BuildingModels.getInstance().attackSpeedUpTower1Building);
		sateliteTower1.setTitle("sateliteTower1");
		towers.add(sateliteTower1);

		satelite1.setPriority(45);
		// Likewise, satelite1 uses the second node loaded from the iceTower files.
		satelite1.setSource(BuildingModels.getInstance().iceTowerBuilding);
		satelite1.setTitle("satelite1");
		towers.add(satelite1);

		// The dual gun towers come last in towers although their priorities are 12 and 13; lookups
		// go by priority, not position.
		dualGunTower1.setPriority(12);
		dualGunTower1.setSource(BuildingModels.getInstance().dualGunTower1);
		dualGunTower1.setTitle("dualGunTower1");
		dualGunTower1.data.setDualGunTower1Stats();
		towers.add(dualGunTower1);

		dualGunTower2.setPriority(13);
		dualGunTower2.setSource(BuildingModels.getInstance().dualGunTower2);
		dualGunTower2.setTitle("dualGunTower2");
		dualGunTower2.data.setDualGunTower2Stats();
		towers.add(dualGunTower2);
		
		// Runs once per init, after every entry above has its priority, source and stats, over
		// exactly the entries added here.
		for(int i=0;i<towers.size();i++){
			((ItemEntry)towers.get(i)).data.finishSetup();
		}

	}
	// Set by the first init, so a second game adds no entry twice.
	boolean loaded = false;
    
    
}
