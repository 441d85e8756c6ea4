// Stand-in for the game client's API: queries the world's NPCs; nearest is by tile distance.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		Player local = Players.getLocal();
		return getNearest(local == null ? null : local.getWorldLocation(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(n -> Arrays.stream(ids).anyMatch(id -> id == n.getId()));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(n -> Arrays.asList(names).contains(n.getName()));
	}

	public static NPC getNearest(WorldPoint from, Predicate<NPC> filter)
	{
		return getAll(filter).stream()
			.min(Comparator.comparingInt(n -> from == null ? 0 : from.distanceTo(n.getWorldLocation())))
			.orElse(null);
	}

	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Static.getClient().getNpcs().stream().filter(filter).collect(Collectors.toList());
	}

	public static List<NPC> getAll(int... ids)
	{
		return getAll(n -> Arrays.stream(ids).anyMatch(id -> id == n.getId()));
	}
}
