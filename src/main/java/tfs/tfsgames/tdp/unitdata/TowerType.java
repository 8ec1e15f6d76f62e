package tfs.tfsgames.tdp.unitdata;

import tfs.tfsgames.tdp.geometry.Extent;

//Class used to store type of vehicle
public class TowerType {
	//name of the unit
	public String name;
	//type id of the unit (number that identifies the unit to the other systems, like atributes or the model mesh)
	public int typeId=-1;
	//level of the unit
	public int level=-1;

	//whether the unit has a shield
	public boolean hasShield=false;
	//whether the unit can target others
	public boolean canTarget=true;
	//whether the unit can attack others
	public boolean canAttack=true;
	//radius of the largest part of the model
	public float modelRadius=0;

	//collision size and offset for position
	public final Extent modelState = new Extent();
	
	/**
	 * Describes one unit type. Each setup method overwrites only the fields it names, and every
	 * other field keeps its current value.
	 */
	public int upgradeCost=0;
	//some sort of hp
	public int buildCost=-1;
	//cost of ammo for attack
	public int attackCost=0;
	
	//max level for upgrades
	int maxLevel=3;
	//maximum number of missiles to shoot if can shoot multiple missiles
	public int stackLimit=1;
	//range of a tower
	public float rangeStat=8;
	public float maxRangeStat=8;
	//damage of the tower
	public float damageStat=200;
	//time to reload
	public long reloadStat=1000;
	
	//price in the shop
	public int price=1;
	//gold paid back when the tower is sold
	public int sellValue=1;
	
	//reload penalty for large towers
	public float reloadMultiplier=1;
	
	//scales the reward a wave of this type pays
	public float costFactor=1;
	
	public TowerType()
	{
		
	}
	
	/**
	 * Halves price and rounds down to a multiple of 100 with integer division. For example,
	 * 250 gives 125, which gives 100, and 80 gives 0. A sellValue the setup already set (above the
	 * default 1) is kept.
	 */
	public void finishSetup()
	{
		if (sellValue>1) return;
		//recompute the sale value after setting price
		sellValue= (int) (price*.50f)/100*100;		
	}
	
	public void setConstructionSiteStats()
	{
		name="Construction Site";
		typeId=1;
		level=1;
	}
	
	public void setDualGunTower1Stats()
	{
		name="dualGunTower1";
		typeId=12;
		
		damageStat=80;
		attackCost=25;
		
		canAttack=true;
		reloadStat=100;

		price=80;
	}
	
	public void setDualGunTower2Stats()
	{
		name="dualGunTower2";
		typeId=13;
		
		damageStat=80;
		attackCost=25;
		
		reloadStat=50;
		
		canAttack=true;

		price=80;
	}
	
	public void setArtilleryTowerStats()
	{
		name="Artillery";
		typeId=43;
		//damage is max range
		damageStat=70;
		// applyUnitData copies damageStat into maxRange and uses attackCost as the base damage.
		attackCost=800;
		
		price=2000;
	}
	
	public void setLaserTower1Stats()
	{
		name="Laser tower";
		typeId=25;
		//damage is max range
		attackCost=13000;
		damageStat=20;
		
		price=2000;
	}
	
	public void setLaserTower2Stats()
	{
		name="Laser tower 2";
		typeId=26;
		//damage is max range
		attackCost=39000;
		damageStat=26;
		
		price=5000;
	}
		
	public void setDamageUpTower1Stats()
	{
		name="Damage Tower 1";
		typeId=34;
		
		attackCost=0;
		// A reloadStat of 0 makes the recalculated reloadTime 0 at any scale.
		reloadStat=0;
		damageStat=11;

		price=200;
	}
	
	public void setDamageUpTower2Stats()
	{
		name="Damage Tower 2";
		typeId=35;
		
		attackCost=0;
		reloadStat=0;
		damageStat=15;

		price=600;
	}
	
	public void setAttackSpeedUpTower1Stats()
	{
		name="Quick reload 1";
		typeId=36;
		
		damageStat=11;

		price=300;
	}
	
	public void setAttackSpeedUpTower2Stats()
	{
		name="Quick reload 2";
		typeId=37;
		
		damageStat=15;

		price=700;
	}
	
	/**
	 * The range setups set no name or typeId; they only change range and reload multiplier on top
	 * of whatever type is already set.
	 */
	public void setupRangeSmall()
	{
		rangeStat=19;
	}
		
	public void setupRangeLarge()
	{
		rangeStat=32;
		reloadMultiplier=.55f;
	}
	
	//small range towers should shoot a lot
	public void setupRangeMedium()
	{
		rangeStat=13;
		reloadMultiplier=1.6f;
	}
	
	//small range towers should shoot a lot
	public void setupRangeMedium2()
	{
		rangeStat=15;
		reloadMultiplier=1.3f;
	}
	
	public void setupRangeTiny()
	{
		rangeStat=8;
		reloadMultiplier=2;
	}
	
	public void setGunTower1Stats()
	{
		name="Gun Tower 1";
		typeId=7;
		
		damageStat=20;
		attackCost=100;

		price=100;
		sellValue=70;
	}
	
	public void setGunTower2Stats()
	{
		name="Gun Tower 2";
		typeId=8;
		
		damageStat=25;
		attackCost=300;

		
		reloadStat=800;
		
		price=250;
	}
	
	public void setGunTower3Stats()
	{
		name="Gun Tower 3";
		typeId=9;
		
		
		damageStat=30;
		attackCost=1600;

				
		reloadStat=800;
		
		price=800;
	}
		
	public void setRecoilTowerStats()
	{
		name="Railgun";
		typeId=87;
		
		damageStat=50;
		attackCost=4000;
		
		reloadStat=2000;
		
		price=1000;
	}

	public void setGatlingTowerStats()
	{
		name="Gatling Tower";
		typeId=51;
		
		damageStat=30;
		attackCost=1300;

		reloadStat=100;

		price=2000;
	}
	
	public void setMissileTower1Stats()
	{
		name="Missile Tower 1";
		typeId=14;		
		damageStat=35;
		attackCost=600;
		
		reloadStat=3000;
		
		price=300;
	}
	
	public void setMissileTower2Stats()
	{
		name="Missile Tower 2";
		typeId=15;
		
		damageStat=50;
		attackCost=2000;

		
		reloadStat=2500;
		
		price=800;
	}

	public void setMissileTower3Stats()
	{
		name="Missile Tower 3";
		typeId=16;
		
		damageStat=65;
		attackCost=6000;

		
		reloadStat=2000;
		
		price=2000;
	}

	
	public void setIceTowerStats()
	{
		name="Ice Tower 1";
		typeId=27;		
		damageStat=16;
		attackCost=1000;
		
		price=700;
	}
	
	public void setIceTower2Stats()
	{
		name="Ice Tower 2";
		typeId=28;
		
		damageStat=30;
		attackCost=3000;
		
		price=2300;
	}	
	
	public void setSepTankStats()
	{
		name="Sep Tank";
		buildCost=400;
	}
	
	public void setLightTankStats()
	{
		name="Light Tank";
		buildCost=200;
	}
	
	public void setGuidedTankStats()
	{
		name="Guided Tank";
		buildCost=300;
	}
	
	public void setMlrsTankStats()
	{
		name="MLRS Tank";
		buildCost=300;
	}
	
	public void setSiegeTankStats()
	{
		name="Siege Tank";
		buildCost=500;
	}
	
}
