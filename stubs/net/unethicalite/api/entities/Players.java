// Stand-in for the game client's API: queries the world's players.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().getLocalPlayer();
	}

	public static List<Player> getAll()
	{
		Client client = Static.getClient();
		List<Player> all = new ArrayList<>();
		if (client.getLocalPlayer() != null)
		{
			all.add(client.getLocalPlayer());
		}
		all.addAll(client.getPlayers());
		return all;
	}
}
