// Stand-in for the game client's API: sleeping, which here returns at once.
package net.unethicalite.api.commons;

public class Time
{
	public static void sleepTick()
	{
	}

	public static void sleep(int ms)
	{
	}
}
