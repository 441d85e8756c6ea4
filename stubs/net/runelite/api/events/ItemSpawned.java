// Stand-in for the game client's API: the event posted when a ground item spawns.
package net.runelite.api.events;

import net.runelite.api.TileItem;

public class ItemSpawned
{
	private final TileItem item;

	public ItemSpawned(TileItem item)
	{
		this.item = item;
	}

	public TileItem getItem()
	{
		return item;
	}
}
