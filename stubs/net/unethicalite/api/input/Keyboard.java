// Stand-in for the game client's API: typing text.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public class Keyboard
{
	public static void type(String text, boolean enter)
	{
		Static.getClient().log("type " + text + " " + enter);
	}
}
