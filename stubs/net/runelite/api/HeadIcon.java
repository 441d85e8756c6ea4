// Stand-in for the game client's API: overhead icons, in this order.
package net.runelite.api;

public enum HeadIcon
{
	MELEE, RANGED, MAGIC, RETRIBUTION, SMITE, REDEMPTION
}
