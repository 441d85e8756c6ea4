// Stand-in for the game client's API: an item in the inventory or worn.
package net.runelite.api;

import net.unethicalite.client.Static;

public class Item implements Identifiable
{
	private final int id;
	private final int quantity;
	private String[] actions = new String[0];

	public Item(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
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

	public void setActions(String... actions)
	{
		this.actions = actions;
	}

	public boolean hasAction(String... wanted)
	{
		return Client.anyAmong(actions, wanted);
	}

	public void interact(String... options)
	{
		Client.logInteract(this, id, options);
	}

	public void interact(int index)
	{
		Client.logInteract(this, id, index);
	}

	public void useOn(Item target)
	{
		Static.getClient().log("useOn Item " + id + " Item " + target.getId());
	}

	public void useOn(TileObject target)
	{
		Static.getClient().log("useOn Item " + id + " " + target.getClass().getSimpleName() + " " + target.getId());
	}
}
