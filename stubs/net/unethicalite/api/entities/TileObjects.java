// Stand-in for the game client's API: queries the world's tile objects; nearest is by tile distance.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		Player local = Players.getLocal();
		return getAll(filter).stream()
			.min(Comparator.comparingInt(o -> local == null ? 0 : local.getWorldLocation().distanceTo(o.getWorldLocation())))
			.orElse(null);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}

	public static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return Static.getClient().getObjects().stream().filter(filter).collect(Collectors.toList());
	}

	public static List<TileObject> getAll(int... ids)
	{
		return getAll(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}
}
