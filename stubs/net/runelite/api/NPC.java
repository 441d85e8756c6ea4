// Stand-in for the game client's API: a non-player character.
package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSNPCComposition;

public class NPC extends Actor implements Identifiable
{
	private final int id;
	private final RSNPCComposition composition = new RSNPCComposition();
	private String[] actions = new String[0];

	public NPC(int id, String name, WorldPoint location)
	{
		super(name, location);
		this.id = id;
	}

	@Override
	Object logId()
	{
		return id;
	}

	@Override
	public int getId()
	{
		return id;
	}

	public RSNPCComposition getComposition()
	{
		return composition;
	}

	public void setActions(String... actions)
	{
		this.actions = actions;
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return Arrays.stream(actions).anyMatch(filter);
	}
}
