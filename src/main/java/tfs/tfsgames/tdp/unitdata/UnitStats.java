package tfs.tfsgames.tdp.unitdata;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import tfs.tfsgames.tdp.content.Globals;

//Class used to store vehicle statistics
public class UnitStats 
{
	//could be used for attack/idle
	public int state=1;
	//whether the unit can target
	public boolean canTarget=true;
	//whether the unit can attack
	public boolean canAttack=true;
	
	public int health=300;
	public int maxHealth=300;
	
	//Level of the unit
	public int level=1;
	//status of the unit reload
	public int reloadTimer=1;
	//base damage added per level
	public int baseDamage=0;
	//dmg result after calc of level bonuses ect
	public int damage=1;
	
	//upgrade level of the unit
	public int upgradeLevel=1;
	public float speed=1;
	
	//range of the unit
	public float range=15;
	//range multiplier
	public float rangeMultiplier=1;
	//range bonus
	public float rangeBonus=0;
	//max range (for upgrades)
	public float maxRange=50;
	//reload time
	public long reloadTime=1000;
	
	//damage percentage, raised by nearby damage towers
	public long damagePercent=100;
	public long lastDamagePercent=100;
	//damage bonus for upgrades
	public int bonusDamage=0;
	
	public long reloadScale=100;
	public long lastScale=100;

	/**
	 * Holds a unit's combat numbers; most of them are derived from its TowerType.
	 */
	public int ammo=1;
	//gold paid when the unit is killed
	public int bounty=0;
	//whether the unit's targeting counts cover
	public boolean hasCover=false;
	
	//Type of unit
	private TowerType unitData;
	boolean initialized=false;
	//movement and sight settings for the steering behaviours
	private final RenderConfig renderConfig = new RenderConfig();
	
	public UnitStats()
	{
		
	}
	
	/**
	 * Puts the unit back in state 1, so update() recalculates again.
	 */
	public void reset()
	{
		state=1;
	}
	
	public void setState(int newState)
	{
		state=newState;
	}
	
	//some sort of rpg function thing (shit)
	public void tick(int delta)
	{
		// Time adds up until it reaches the type's maxLevel, which is 3 by default. For example,
		// starting at 1 with delta 2 reaches 3, levels up and restarts at 0.
		reloadTimer+=delta;
		if (reloadTimer>=this.getUnitData().maxLevel)
		{
			reloadTimer=0;
			levelUp();
		}
	}
	
	/**
	 * Only states 1 and 2 recalculate; state 0 and any other value leave the stats unchanged.
	 */
	public void update(long time)
	{
		switch (state)
		{
			case 1:
			case 2:
				recalculate();
				break;
		}
	}
	
	/**
	 * Reads the same four ints that writeTo writes. Only tag 1118 loads level and reloadTimer, and
	 * the trailing int is read and discarded. On error the exception is printed, and fields
	 * already read keep their new values.
	 */
	public void readFrom(DataInputStream stream)
	{
		try {
			switch (stream.readInt())
			{
				case 1118:
					level=stream.readInt();
					reloadTimer=stream.readInt();
					break;
			}
			switch (stream.readInt())
			{
				default:
				    break;
			}
		}
		catch(Exception e) {System.out.println(e);}
	}
	
	/**
	 * The layout is 1118, level, reloadTimer, 1117, and readFrom depends on this order.
	 */
	public void writeTo(DataOutputStream stream)
	{
		try {
			stream.writeInt(1118);
			stream.writeInt(level);
			stream.writeInt(reloadTimer);
			stream.writeInt(1117);
		}
		catch(Exception e) {System.out.println(e);}
	}
	
	/**
	 * Health is not clamped and can go below zero.
	 */
	public void subtractDamage(UnitStats unit)
	{
		health-=unit.damage;
	}
	
	//Initialize unit (set data)
	public void setUnitData(TowerType data)
	{
		// Only the first call has any effect; later types are ignored.
		if (!initialized)
		{
			unitData=data;
		    applyUnitData(data);
		    initialized=true;
		}
	}
	
	public TowerType getUnitData()
	{
		// Falls back to the shared default type and keeps it. A later setUnitData still applies,
		// because initialized stays false.
		if (unitData==null)
		{
			unitData=Globals.defaultTowerType;
		}
		return unitData;
	}
	
	/**
	 * Sets current and maximum health together, so the health ratio restarts at 1.
	 */
	public void setHealth(int hp)
	{
		health=hp;
		maxHealth=hp;
	}
	
	public void advanceState(long time)
	{
		
		// Steps 1 to 2 to 0; state 0 stays where it is.
		switch(state)
		{
			case 1:
				resetTimers(getUnitData());
				state=2;
			    break;
			case 2:
				resetTimers(getUnitData());
				state=0;
			    break;

		}
	}
	
	public void applyUnitData(TowerType data)
	{
		canTarget=data.canTarget;
		canAttack=data.canAttack;
		
		// maxRange takes the type's damageStat value.
		maxRange=data.damageStat;
		
		reloadTime=data.reloadStat;
		
		damage=bonusDamage+data.attackCost;
		damagePercent=100;
		reloadScale=100;
		range=data.rangeStat;
		
		// buildCost defaults to -1, and in that case the default 300 health is kept.
		if (data.buildCost>0)
		{
			setHealth(data.buildCost);
		}
	}
	
	public void levelUp()
	{
		level+=1;
		reset();
	}
	
	public void resetTimers(TowerType data)
	{
		damagePercent=100;
		reloadScale=100;
	}
	
	public int getDamage()
	{
		return damage;
	}
	
	/**
	 * All spawn points fire in one volley, so the spawned nodes wait no extra time.
	 */
	public long getSpawnDelay()
	{
		return 0;
	}
	
	/**
	 * Movement speed and sight both follow the current range.
	 */
	public RenderConfig getRenderConfig()
	{
		renderConfig.moveSpeed=range;
		renderConfig.sight.range=range;
		return renderConfig;
	}
	
	/**
	 * Returns 0 at zero or below. Otherwise, for example, 150/300 gives 0.5, and the result can go
	 * above 1 if health exceeds maxHealth.
	 */
	public float getHealthRatio()
	{
		if (health<=0) return 0;
		return (float) health/maxHealth;
	}
	
	///recalculates all the values based on level and sutuff
	public void recalculate()
	{
		int newdmg=0;

		// Example: bonus 0, baseDamage 5, level 2 and attackCost 25 gives 10 + 25*100/100 = 35.
		newdmg=bonusDamage+this.baseDamage*level;

		
		newdmg+=(int)(this.getUnitData().attackCost*damagePercent/100);	
		
		// Keeps reload at no less than 30% of reloadStat; for example, 1000*30/100 = 300.
		if(reloadScale<30)reloadScale=30;
		
		reloadTime=this.getUnitData().reloadStat*reloadScale/100;
				
		// Stores the inputs used, so a later change to them can be detected.
		lastDamagePercent=damagePercent;
		lastScale=reloadScale;
		
		damage=newdmg;
		//recalculate range
		range=this.getUnitData().rangeStat+rangeBonus;
	}
	
}
