// Stand-in for the game client's API: the prayers.
package net.runelite.api;

public enum Prayer
{
	PROTECT_FROM_MAGIC, PROTECT_FROM_MISSILES, PROTECT_FROM_MELEE, REDEMPTION, STEEL_SKIN, EAGLE_EYE,
	MYSTIC_MIGHT, PIETY, RIGOUR, AUGURY
}
