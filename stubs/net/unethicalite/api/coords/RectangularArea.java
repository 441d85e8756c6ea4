// Stand-in for the game client's API: a rectangle of tiles given by two inclusive corners.
package net.unethicalite.api.coords;

import java.util.concurrent.ThreadLocalRandom;
import net.runelite.api.coords.WorldPoint;

public class RectangularArea
{
	private final int minX;
	private final int minY;
	private final int maxX;
	private final int maxY;
	private final int plane;

	public RectangularArea(int x1, int y1, int x2, int y2, int plane)
	{
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
		this.plane = plane;
	}

	public WorldPoint getRandomTile()
	{
		ThreadLocalRandom random = ThreadLocalRandom.current();
		return new WorldPoint(random.nextInt(minX, maxX + 1), random.nextInt(minY, maxY + 1), plane);
	}
}
