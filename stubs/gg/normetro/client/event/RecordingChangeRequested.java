// Stand-in for the game client's API: the event asking whether a recording may change; it can be cancelled.
package gg.normetro.client.event;

public class RecordingChangeRequested
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
