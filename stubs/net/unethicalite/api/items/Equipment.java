// Stand-in for the game client's API: queries the worn items.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.Collection;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static boolean contains(int... ids)
	{
		return Static.getClient().getEquipment().values().stream()
			.anyMatch(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}

	public static boolean contains(Collection<Integer> ids)
	{
		return Static.getClient().getEquipment().values().stream().anyMatch(i -> ids.contains(i.getId()));
	}

	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Static.getClient().getEquipment().get(slot);
	}
}
