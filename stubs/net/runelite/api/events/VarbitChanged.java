// Stand-in for the game client's API: the event posted when a varbit changes.
package net.runelite.api.events;

public class VarbitChanged
{
}
