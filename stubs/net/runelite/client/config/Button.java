// Stand-in for the game client's API: the type of a config item shown as a button.
package net.runelite.client.config;

public class Button
{
}
