// Stand-in for the game client's API: a tile of the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Tile
{
	private final WorldPoint worldLocation;

	public Tile(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public GroundObject getGroundObject()
	{
		for (TileObject o : Static.getClient().getObjects())
		{
			if (o instanceof GroundObject && o.getWorldLocation().equals(worldLocation))
			{
				return (GroundObject) o;
			}
		}
		return null;
	}
}
