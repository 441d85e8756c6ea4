// Stand-in for the game client's API: walking and running.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	/**
	 * Sets the destination directly, with no pathfinding as the client does.
	 */
	public static void walkTo(WorldPoint point)
	{
		Client client = Static.getClient();
		client.log("walkTo " + point.getX() + "," + point.getY() + "," + point.getPlane());
		client.setDestination(point);
	}

	public static void setDestination(int sceneX, int sceneY)
	{
		Client client = Static.getClient();
		client.log("setDestination " + sceneX + "," + sceneY);
		Player local = client.getLocalPlayer();
		int plane = local == null ? 0 : local.getWorldLocation().getPlane();
		client.setDestination(new WorldPoint(sceneX + client.getBaseX(), sceneY + client.getBaseY(), plane));
	}

	public static WorldPoint getDestination()
	{
		return Static.getClient().getDestination();
	}

	public static boolean shouldWalk()
	{
		Player local = Static.getClient().getLocalPlayer();
		return local == null || !local.isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.log("toggleRun");
		client.setRunEnabled(!client.isRunEnabled());
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}
}
