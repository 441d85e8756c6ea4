// Stand-in for the game client's API: queries the world's ground items.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
	public static List<TileItem> getAll(Predicate<TileItem> filter)
	{
		return Static.getClient().getGroundItems().stream().filter(filter).collect(Collectors.toList());
	}

	public static List<TileItem> getAll(int... ids)
	{
		return getAll(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}
}
