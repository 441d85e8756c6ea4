// Stand-in for the game client's API: a player or NPC.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable
{
	private final String name;
	private WorldPoint worldLocation;
	private Actor interacting;
	private int animation = -1;
	private boolean dead;
	private boolean moving;
	private int size = 1;

	protected Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	abstract Object logId();

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public void setWorldLocation(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public void setInteracting(Actor interacting)
	{
		this.interacting = interacting;
	}

	public int getAnimation()
	{
		return animation;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
	}

	public boolean isDead()
	{
		return dead;
	}

	public void setDead(boolean dead)
	{
		this.dead = dead;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void setMoving(boolean moving)
	{
		this.moving = moving;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(worldLocation.getX(), worldLocation.getY(), size, size, worldLocation.getPlane());
	}

	public int distanceTo(Locatable other)
	{
		return worldLocation.distanceTo(other.getWorldLocation());
	}

	public int distanceTo(WorldPoint point)
	{
		return worldLocation.distanceTo(point);
	}

	public void interact(String... actions)
	{
		Client.logInteract(this, logId(), actions);
	}

	public void interact(int index)
	{
		Client.logInteract(this, logId(), index);
	}
}
