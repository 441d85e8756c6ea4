// Stand-in for the game client's API: anything with an id.
package net.runelite.api;

public interface Identifiable
{
	int getId();
}
