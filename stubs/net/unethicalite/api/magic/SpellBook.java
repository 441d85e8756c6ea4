// Stand-in for the game client's API: the spells the plug-in names.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Standard
	{
		HIGH_LEVEL_ALCHEMY
	}
}
