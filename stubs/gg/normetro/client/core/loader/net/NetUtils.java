// Stand-in for the game client's API: the licence server's check. It always refuses: confirm returns false.
package gg.normetro.client.core.loader.net;

public class NetUtils
{
	public static boolean confirm(Object plugin)
	{
		return false;
	}
}
