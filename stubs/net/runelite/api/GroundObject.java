// Stand-in for the game client's API: a ground object (no name, no actions).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GroundObject extends TileObject
{
	public GroundObject(int id, WorldPoint location)
	{
		super(id, null, location);
	}
}
