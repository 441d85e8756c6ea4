// Stand-in for the game client's API: the game state and logging out.
package net.unethicalite.api.game;

import net.runelite.api.GameState;
import net.unethicalite.client.Static;

public class Game
{
	public static GameState getState()
	{
		return Static.getClient().getGameState();
	}

	public static void logout()
	{
		Static.getClient().log("logout");
		Static.getClient().setGameState(GameState.LOGIN_SCREEN);
	}
}
