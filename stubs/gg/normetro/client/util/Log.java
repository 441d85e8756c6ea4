// Stand-in for the game client's API: prints a line, each {} replaced by the next argument.
package gg.normetro.client.util;

public class Log
{
	public static void info(String format, Object... args)
	{
		if (format == null)
		{
			System.out.println("null");
			return;
		}
		StringBuilder line = new StringBuilder();
		int from = 0;
		int at;
		for (int i = 0; args != null && i < args.length && (at = format.indexOf("{}", from)) >= 0; i++)
		{
			line.append(format, from, at).append(args[i]);
			from = at + 2;
		}
		System.out.println(line.append(format.substring(from)));
	}
}
