// Stand-in for the game client's API: a player; its log id is its name.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(String name, WorldPoint location)
	{
		super(name, location);
	}

	@Override
	Object logId()
	{
		return getName();
	}
}
