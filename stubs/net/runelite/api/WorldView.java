// Stand-in for the game client's API: the top-level world view (no content).
package net.runelite.api;

public class WorldView
{
}
