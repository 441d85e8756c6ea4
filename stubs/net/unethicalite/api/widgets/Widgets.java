// Stand-in for the game client's API: looks up loaded widgets.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		return Static.getClient().getLoadedWidgets().contains(info) ? new Widget() : null;
	}
}
