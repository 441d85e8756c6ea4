// Stand-in for the game client's API: one task that a Squire plug-in runs each tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	public abstract boolean run();

	protected void sleep(int ms)
	{
	}
}
