// Stand-in for the game client's API: a projectile and the actor it flies at.
package net.runelite.api;

public class Projectile
{
	private final int id;
	private final Actor interacting;

	public Projectile(int id, Actor interacting)
	{
		this.id = id;
		this.interacting = interacting;
	}

	public int getId()
	{
		return id;
	}

	public Actor getInteracting()
	{
		return interacting;
	}
}
