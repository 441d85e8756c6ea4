// Stand-in for the game client's API: an NPC's definition.
package net.runelite.api;

public interface NPCComposition
{
}
