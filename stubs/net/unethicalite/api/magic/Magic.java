// Stand-in for the game client's API: tells whether a spell can be cast now.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static boolean canCast(SpellBook.Standard spell)
	{
		return Static.getClient().getCastableSpells().contains(spell);
	}
}
