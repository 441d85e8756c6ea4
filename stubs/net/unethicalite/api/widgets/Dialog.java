// Stand-in for the game client's API: the open dialog and its options.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.Objects;
import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isViewingOptions()
	{
		return !Static.getClient().getDialogOptions().isEmpty();
	}

	public static boolean hasOption(String option)
	{
		return Static.getClient().getDialogOptions().stream().anyMatch(o -> Objects.equals(o, option));
	}

	public static void chooseOption(String... options)
	{
		// Only logs; the client clicks a matching option.
		String text = options == null ? "null" : String.join("|", Arrays.asList(options));
		Static.getClient().log("chooseOption " + text);
	}

	public static boolean canContinue()
	{
		return Static.getClient().isCanContinue();
	}

	public static void continueSpace()
	{
		Static.getClient().log("continueSpace");
	}
}
