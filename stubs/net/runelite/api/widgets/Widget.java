// Stand-in for the game client's API: a loaded interface widget (no content).
package net.runelite.api.widgets;

public class Widget
{
}
