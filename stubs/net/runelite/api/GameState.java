// Stand-in for the game client's API: the client's game states.
package net.runelite.api;

public enum GameState
{
	UNKNOWN, STARTING, LOGIN_SCREEN, LOGGING_IN, LOADING, LOGGED_IN, CONNECTION_LOST, HOPPING
}
