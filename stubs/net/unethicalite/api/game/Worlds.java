// Stand-in for the game client's API: the world hopper.
package net.unethicalite.api.game;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
	public static boolean isHopperOpen()
	{
		return Static.getClient().isHopperOpen();
	}

	public static void openHopper()
	{
		Static.getClient().log("openHopper");
		Static.getClient().setHopperOpen(true);
	}

	public static World getCurrentWorld()
	{
		return Static.getClient().getCurrentWorld();
	}

	public static World getRandom(Predicate<World> filter)
	{
		List<World> matches = Static.getClient().getWorlds().stream().filter(filter).collect(Collectors.toList());
		return matches.isEmpty() ? null : matches.get(ThreadLocalRandom.current().nextInt(matches.size()));
	}

	public static void hopTo(World world)
	{
		// Only logs the target world's id; the real client hops to that world.
		Static.getClient().log("hopTo " + (world == null ? "null" : String.valueOf(world.getId())));
	}
}
