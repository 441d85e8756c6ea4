// Stand-in for the game client's API: the skills.
package net.runelite.api;

public enum Skill
{
	ATTACK, DEFENCE, STRENGTH, HITPOINTS, RANGED, PRAYER, MAGIC, COOKING, CRAFTING, SMITHING, HERBLORE
}
