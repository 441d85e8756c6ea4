// Stand-in for the game client's API: the deposit box.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class DepositBox
{
	public static boolean isOpen()
	{
		return Static.getClient().isDepositBoxOpen();
	}

	public static void depositInventory()
	{
		Client client = Static.getClient();
		client.log("depositInventory");
		// Empties at once; the real client only clicks the deposit button.
		client.getInventory().clear();
	}

	public static void close()
	{
		Client client = Static.getClient();
		client.log("closeDepositBox");
		client.setDepositBoxOpen(false);
	}
}
