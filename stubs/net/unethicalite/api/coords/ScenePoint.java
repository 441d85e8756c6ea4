// Stand-in for the game client's API: a point in scene coordinates (world less the scene base).
package net.unethicalite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class ScenePoint
{
	private final int x;
	private final int y;

	public ScenePoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public static ScenePoint fromWorld(WorldPoint point)
	{
		Client client = Static.getClient();
		return new ScenePoint(point.getX() - client.getBaseX(), point.getY() - client.getBaseY());
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
