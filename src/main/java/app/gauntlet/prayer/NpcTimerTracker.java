package app.gauntlet.prayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.runelite.api.NPC;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class NpcTimerTracker
{
	private final EventBus eventBus;

	private Map<NPC, Integer> npcTimers = new HashMap<>();

	private int spawnTicks;

	private int moveTicks;

	private int idleTicks;

	private int attackTicks;

	private int despawnTicks;

	@Getter
	private int tick;

	@Inject
	public NpcTimerTracker(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	public void track(NPC npc)
	{
		// Each NPC counts down from 21 ticks. Tracking it again restarts the count.
		npcTimers.put(npc, 21);
	}

	public int getTimer(NPC npc)
	{
		return npcTimers.getOrDefault(npc, 0);
	}

	@Subscribe
	public void onGameTick(GameTick t)
	{
		tick += 1;

		// Removing through the iterator avoids a ConcurrentModificationException. Overwriting an
		// existing key with put is not a structural change, so it is also allowed.
		var npcIt = npcTimers.keySet().iterator();

		while (npcIt.hasNext())
		{
			var npc = npcIt.next();
			var newTicks = npcTimers.get(npc) - 1;

			// An entry is dropped on the tick it reaches 0, and getTimer then returns 0.
			if (newTicks == 0)
			{
				npcIt.remove();
			}
			else
			{
				npcTimers.put(npc, newTicks);
			}
		}

		// A counter only decrements while it is positive, so it stops at 0 or at any non-positive
		// value it was set to.
		if (hasSpawnTimer())
		{
			spawnTicks -= 1;
		}

		if (hasDespawnTimer())
		{
			despawnTicks -= 1;
		}

		if (hasMoveTimer())
		{
			moveTicks -= 1;
		}

		if (hasIdleTimer())
		{
			idleTicks -= 1;
		}

		if (hasAttackTimer())
		{
			attackTicks -= 1;
		}
	}

	public void resetAll()
	{
		resetDespawnAndAttack();
		idleTicks = 3;
	}

	public void resetDespawnAndAttack()
	{
		despawnTicks = 3;
		attackTicks = 3;
	}

	public void resetMoveAndDespawn()
	{
		moveTicks = 4;
		despawnTicks = 3;
	}

	public void setAllTimers(int ticks)
	{
		moveTicks = ticks;
		despawnTicks = 2;
		idleTicks = 2;
		attackTicks = 2;
	}

	public boolean hasSpawnTimer()
	{
		return spawnTicks > 0;
	}

	public boolean hasMoveTimer()
	{
		return moveTicks > 0;
	}
	public boolean hasDespawnTimer()
	{
		return despawnTicks > 0;
	}

	public boolean hasIdleTimer()
	{
		return idleTicks > 0;
	}

	public boolean hasAttackTimer()
	{
		return attackTicks > 0;
	}

	public void setSpawnTicks(int ticks)
	{
		spawnTicks = ticks;
	}

	public void setTick(int t)
	{
		tick = t;
	}

	/**
	 * Only the tick counter is reset here. The other timers keep their values.
	 */
	public void start()
	{
		eventBus.register(this);
		setTick(0);
	}

	public void stop()
	{
		eventBus.unregister(this);
		setTick(0);
	}
}
