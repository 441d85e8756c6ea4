// Stand-in for the game client's API: a game world and its kind.
package net.runelite.api;

public class World
{
	private final int id;
	private boolean members;
	private int location;
	/**
	 * Activity and the kind flags below have no setter here, so they stay null and false; the real
	 * client fills them from the world list.
	 */
	private String activity;
	private boolean allPkWorld;
	private boolean pvpArena;
	private boolean league;
	private boolean tournament;
	private boolean questSpeedRun;
	private boolean skillTotal;

	public World(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public boolean isMembers()
	{
		return members;
	}

	public void setMembers(boolean members)
	{
		this.members = members;
	}

	public int getLocation()
	{
		return location;
	}

	public void setLocation(int location)
	{
		this.location = location;
	}

	public String getActivity()
	{
		return activity;
	}

	public boolean isAllPkWorld()
	{
		return allPkWorld;
	}

	public boolean isPvpArena()
	{
		return pvpArena;
	}

	public boolean isLeague()
	{
		return league;
	}

	public boolean isTournament()
	{
		return tournament;
	}

	public boolean isQuestSpeedRun()
	{
		return questSpeedRun;
	}

	public boolean isSkillTotal()
	{
		return skillTotal;
	}
}
