// Stand-in for the game client's API: the client with its testing flag.
package net.runelite.rs.api;

import net.runelite.api.Client;

public class RSClient extends Client
{
	private boolean testing;

	public boolean isTesting()
	{
		return testing;
	}

	public void setTesting(boolean testing)
	{
		this.testing = testing;
	}
}
