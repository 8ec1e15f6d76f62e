/*
 * Runs enemy waves for a game world. startWave raises the wave number, configures LevelStats for
 * it and records the leader's zone budget. update ticks a cooldown that calls spawnUnits while a
 * wave is active, prunes finished units, and once spawning has stopped waits for the list to
 * empty. It then scores the wave by whether the zone budget fell since the start. save and load
 * persist only the wave number.
 */
package tfs.tfsgames.tdp.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import tfs.tfsgames.tdp.behavior.AimTracker;
import tfs.tfsgames.tdp.behavior.WaypointFollowBehavior;
import tfs.tfsgames.tdp.factory.UnitFactory;
import tfs.tfsgames.tdp.geom.TransformList;
import tfs.tfsgames.tdp.r.f.BattleField;
import tfs.tfsgames.tdp.r.f.GameWorld;
import tfs.tfsgames.tdp.render.scene.Unit;
import tfs.tfsgames.tdp.settings.Achievements;
import tfs.tfsgames.tdp.support.Cooldown;
import tfs.tfsgames.tdp.game.logic.NearestTracker;

public class WaveManager
{
	//states
	public boolean active = false,
			idle = true;
	Cooldown spawnTimer = new Cooldown(2000L);
	LevelStats config = new LevelStats();
	
	/**
	 * spawned counts units created in the current wave and is cleared by resetWave. startCount
	 * holds the leader's zone budget from the latest startWave, or -1 before any wave.
	 */
	int spawned = 0, startCount = -1;
	long elapsed = 0;
	boolean timing = false;
	
	//tracking
	public int wave = 0;
	/**
	 * streak and successes both grow on each successful wave and drop to zero on a failure.
	 */
	int streak = 0;
	/**
	 * delay is the wave's elapsed time divided by 1000 using integer division (4500 gives 4), or
	 * 500 after a failure.
	 */
	long delay = 0;
	int successes = 0;
	//arrays
	List units = new ArrayList();
	//config
	GameWorld game;
	TransformList fieldEvents, screenEvents;
	public WaveManager(GameWorld newGame, TransformList newFieldEvents, TransformList newScreenEvents)
	{
		game = newGame;
		fieldEvents = newFieldEvents;
		screenEvents = newScreenEvents;
	}
	//save/load helpers
	private void readWave(DataInputStream in)
	{
		// On a read error the exception is printed and wave keeps its previous value.
		try
		{
			wave = in.readInt();
		}
		catch (Exception ex)
		{
			System.out.println(ex);
		}
	}
	
	private void writeWave(DataOutputStream out)
	{
		try
		{
			out.writeInt(wave);
		}
		catch (Exception ex)
		{
			System.out.println(ex);
		}
	}
	
	public void startWave()
	{
		//can only start waves if one isn't active
		if (!active)
		{
			active = true;
			idle = false;
			wave++;
			config.setLevel(wave);
			game.paths.getLeader().messages.addMessage("Wave " + wave);
			//remember the count upon wave start
			startCount = game.paths.getLeader().getZoneBudget();
			timing = false;
			elapsed = 0;
		}
	}
	
	public void update(long dt)
	{
		if (active)
		{
			// A round of spawning happens only when the cooldown's advance reports true for this
			// step.
			if (spawnTimer.advance(dt))
			{
				spawnUnits();
			}
		}
		// Pruning runs on every update, active or not, so units still on the field after spawning
		// stops keep being tallied.
		removeDeadUnits();
		if (timing)
		{
			elapsed += dt;
			//when all units are gone
			if (units.size() == 0)
			{
				delay = elapsed / 1000;
				// The wave succeeds if the zone budget did not drop. With a start of 20, ending at
				// 20 gives 0 and counts as success, while ending at 18 gives 2 and counts as
				// failure.
				if (startCount - game.paths.getLeader().getZoneBudget() <= 0)
				{
					game.paths.getLeader().saveData.wins++;
					streak++;
					game.paths.getLeader().saveData.wavesCleared++;
					successes++;
					// The reward payout is truncated by the int cast, so a reward of 1000 pays
					// 300.
					int money = (int) (config.reward * 0.3f);
					String text = "Defense Success +$" + money;
					game.paths.getLeader().messages.addMessage(text);
					game.paths.getLeader().playerStats.addGold(money);
				}
				else
				{
					streak = 0;
					game.paths.getLeader().messages.addMessage("Defense Failure");
					game.paths.getLeader().saveData.losses++;
					successes = 0;
					delay = 500;
				}
				idle = true;
				game.paths.getLeader().onWaveEnd();
				timing = false;
				boolean achieved = true;
				// Achievement flags exist only for levels 20, 40, 60, 80 and 100, and they are
				// saved only when one of them was set.
				switch (config.level)
				{
				case 20 :
					Achievements.getInstance().wave20Reached = true;
					break;
				case 40 :
					Achievements.getInstance().wave40Reached = true;
					break;
				case 60 :
					Achievements.getInstance().wave60Reached = true;
					break;
				case 80 :
					Achievements.getInstance().wave80Reached = true;
					break;
				case 100 :
					Achievements.getInstance().wave100Reached = true;
					break;
				default :
					achieved = false;
					break;
				}
				if (achieved)
					Achievements.getInstance().save();
			}
		}
	}
	
	/**
	 * The loop reads a marker and stops when it equals 1117. Otherwise it reads a key, and key 1
	 * reads the wave. save writes 1118, 1, the wave, then 1117, which this loop consumes in that
	 * order. Any exception ends loading and keeps whatever was read so far.
	 */
	public void load(DataInputStream in)
	{
		try
		{
			//each entry is a marker followed by a key; 1117 ends the list
			while (in.readInt() != 1117)
			{
				switch (in.readInt())
				{
				case 1 :
					readWave(in);
					break;
				default :
					break;
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println(ex);
		}
	}
	
	public void save(DataOutputStream out)
	{
		try
		{
			out.writeInt(1118);
			out.writeInt(1);
			writeWave(out);
			out.writeInt(1117);
		}
		catch (Exception ex)
		{
			System.out.println(ex);
		}
	}
	
	/**
	 * Stops spawning and calls createTransform(1) on the field events. Setting timing makes update
	 * start waiting for the remaining units to be removed.
	 */
	public void resetWave()
	{
		active = false;
		spawned = 0;
		fieldEvents.createTransform(1);
		//start waiting for the wave to end
		timing = true;
		elapsed = 0;
	}
	
	public void removeDeadUnits()
	{
		// Walks backwards so that removing an entry does not shift entries not yet visited.
		for (int i = units.size() - 1; i >= 0; i--)
		{
			// A unit is removed when its rotation value is 1 or 5. Its bounty is paid only if its
			// health is zero or below.
			if (((Unit) units.get(i)).getRotation() == 1 ||
					((Unit) units.get(i)).getRotation() == 5)
			{
				if (((Unit) units.get(i)).animator.health <= 0)
					//tally kill
					game.paths.getLeader().playerStats.addGold(((Unit) units.get(i)).animator.bounty);
				//remove unit
				units.remove(i);
			}
		}
	}
	
	public void spawnUnits()
	{
		// The first member of the leader's zones is taken as the battle field. Each of its tracked
		// entries is a NearestTracker that gives a spawn origin, a direction and an optional path.
		BattleField field = (BattleField) game.paths.getLeader().zones.members.get(0);
		int max = field.tracked.size();
		for (int i = 0; i < max; i++)
		{
			// The aim vector is a copy of the tracker's direction scaled by 5.
			Unit toSpawn = UnitFactory.createUnit(
					config.entry,
					((NearestTracker) field.tracked.get(i)).origin,
					((NearestTracker) field.tracked.get(i)).direction.copy().scale(5.0F));
			//attach the given path
			if (((NearestTracker) field.tracked.get(i)).nearest != null)
			{
				WaypointFollowBehavior follow = new WaypointFollowBehavior();
				follow.attach(toSpawn);
				follow.setPath(((NearestTracker) field.tracked.get(i)).nearest);
				toSpawn.body.addBehavior(follow);
				AimTracker aim = new AimTracker(toSpawn.getBody());
				toSpawn.getBody().addBehavior(aim);
			}
			//set spawn parameters
			toSpawn.animator.bounty = config.bounty;
			toSpawn.animator.setHealth(config.health);
			field.queueNewUnit(toSpawn);
			units.add(toSpawn);
			//stop spawning once the wave's count is exceeded
			spawned++;
			// The check runs after counting, so with a count of 10 the wave stops after the 11th
			// unit, and the tracked points after it are skipped in that round.
			if (spawned > config.count)
			{
				resetWave();
				break;
			}
		}
	}
}
