// Stand-in for the game client's API: the widgets the plug-in looks up.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	MINIMAP_TOGGLE_RUN_ORB
}
