// Stand-in for the game client's API: holds the one client; reset() puts a fresh world in its place.
package net.unethicalite.client;

import net.runelite.api.Client;
import net.runelite.rs.api.RSClient;

public class Static
{
	private static volatile RSClient client = new RSClient();

	public static Client getClient()
	{
		return client;
	}

	public static RSClient reset()
	{
		client = new RSClient();
		return client;
	}
}
