// Stand-in for the game client's API: an object on a tile (game or ground object).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class TileObject implements Locatable, Identifiable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final String[] actions;

	protected TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	@Override
	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public String[] getActions()
	{
		return actions;
	}

	public boolean hasAction(String... wanted)
	{
		return Client.anyAmong(actions, wanted);
	}

	public void interact(String... options)
	{
		// Only logs the call through Client.logInteract; the real client performs the chosen
		// action on the object in the game.
		Client.logInteract(this, id, options);
	}

	public void interact(int index)
	{
		Client.logInteract(this, id, index);
	}

	public int distanceTo(Locatable other)
	{
		return worldLocation.distanceTo(other.getWorldLocation());
	}
}
