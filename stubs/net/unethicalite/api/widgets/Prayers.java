// Stand-in for the game client's API: the prayers that are on, and prayer points.
package net.unethicalite.api.widgets;

import java.util.List;
import java.util.Set;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Prayers
{
	private static Set<Prayer> active()
	{
		return Static.getClient().getActivePrayers();
	}

	public static boolean isEnabled(Prayer prayer)
	{
		return active().contains(prayer);
	}

	public static void toggle(Prayer prayer)
	{
		Static.getClient().log("toggle " + prayer);
		// Flips the set at once; the client only clicks the prayer.
		if (!active().remove(prayer))
		{
			active().add(prayer);
		}
	}

	public static boolean anyActive()
	{
		return !active().isEmpty();
	}

	public static void disableAll()
	{
		Static.getClient().log("disableAll");
		active().clear();
	}

	public static void flick(List<Prayer> prayers)
	{
		Static.getClient().log("flick " + prayers);
		active().clear();
		active().addAll(prayers);
	}

	public static int getPoints()
	{
		return Static.getClient().getBoostedSkillLevel(Skill.PRAYER);
	}
}
