// Stand-in for the game client's API: an NPC's definition with its overhead icons.
package net.runelite.rs.api;

import net.runelite.api.NPCComposition;

public class RSNPCComposition implements NPCComposition
{
	private short[] rsOverheadIcons;

	public short[] getRsOverheadIcons()
	{
		return rsOverheadIcons;
	}

	public void setRsOverheadIcons(short[] rsOverheadIcons)
	{
		this.rsOverheadIcons = rsOverheadIcons;
	}
}
