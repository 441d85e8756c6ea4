// Stand-in for the game client's API: looks up scene tiles.
package net.unethicalite.api.scene;

import net.runelite.api.Tile;
import net.runelite.api.coords.WorldPoint;

public class Tiles
{
	public static Tile getAt(WorldPoint point)
	{
		// Never null here, even outside the loaded scene.
		return new Tile(point);
	}
}
