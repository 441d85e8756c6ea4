// Stand-in for the game client's API: queries the inventory (28 slots).
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	private static List<Item> items()
	{
		return Static.getClient().getInventory();
	}

	private static Predicate<Item> ids(int... ids)
	{
		return i -> Arrays.stream(ids).anyMatch(id -> id == i.getId());
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return items().stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return items().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ids(ids));
	}

	public static Item getFirst(Collection<Integer> ids)
	{
		return getFirst(i -> ids.contains(i.getId()));
	}

	public static int getCount(Predicate<Item> filter)
	{
		return (int) items().stream().filter(filter).count();
	}

	public static int getCount(int... ids)
	{
		return getCount(ids(ids));
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return count(stacks, ids(ids));
	}

	public static int getCount(boolean stacks, Collection<Integer> ids)
	{
		return count(stacks, i -> ids.contains(i.getId()));
	}

	private static int count(boolean stacks, Predicate<Item> filter)
	{
		return stacks ? items().stream().filter(filter).mapToInt(Item::getQuantity).sum() : getCount(filter);
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static boolean contains(Collection<Integer> ids)
	{
		return getFirst(ids) != null;
	}

	public static int getFreeSlots()
	{
		return 28 - items().size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}
}
