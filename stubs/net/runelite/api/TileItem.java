// Stand-in for the game client's API: an item lying on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileItem implements Locatable, Identifiable
{
	private final int id;
	private final int quantity;
	private final WorldPoint worldLocation;

	public TileItem(int id, int quantity, WorldPoint location)
	{
		this.id = id;
		this.quantity = quantity;
		this.worldLocation = location;
	}

	@Override
	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public Tile getTile()
	{
		return new Tile(worldLocation);
	}

	public int distanceTo(Locatable other)
	{
		return worldLocation.distanceTo(other.getWorldLocation());
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	public void interact(String... options)
	{
		// Only logs the call through Client.logInteract; the real client performs the chosen
		// action on the item in the game.
		Client.logInteract(this, id, options);
	}

	public void interact(int index)
	{
		Client.logInteract(this, id, index);
	}
}
