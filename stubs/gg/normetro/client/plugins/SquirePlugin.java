// Stand-in for the game client's API: a Squire plug-in and the host's side of running its tasks.
package gg.normetro.client.plugins;

import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	private Injector injector;
	private EventBus eventBus;
	private final List<Task> tasks = new ArrayList<>();
	private final List<Task> registered = new ArrayList<>();
	private volatile boolean running;
	private volatile boolean paused;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	public void startUp(Injector injector)
	{
		this.injector = injector;
		onStart();
		for (Class<?> type : tasks())
		{
			tasks.add((Task) injector.getInstance(type));
		}
		eventBus = injector.getInstance(EventBus.class);
		eventBus.register(this);
		for (Task task : tasks)
		{
			TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
			if (desc != null && desc.register())
			{
				eventBus.register(task);
				registered.add(task);
			}
		}
		running = true;
	}

	@Subscribe
	public void runTasks(GameTick tick)
	{
		if (!running || paused)
		{
			return;
		}
		List<Task> round = new ArrayList<>(tasks);
		round.sort(Comparator.comparingInt(SquirePlugin::priority).reversed());
		for (Task task : round)
		{
			if (!running)
			{
				return;
			}
			try
			{
				TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
				if (task.run() && desc != null && desc.blocking())
				{
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private static int priority(Task task)
	{
		TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
		return desc == null ? 0 : desc.priority();
	}

	public void shutDown()
	{
		stop();
	}

	public void forceStop()
	{
		stop();
	}

	private synchronized void stop()
	{
		if (!running)
		{
			return;
		}
		running = false;
		eventBus.unregister(this);
		for (Task task : registered)
		{
			eventBus.unregister(task);
		}
		onStop();
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public boolean isRunning()
	{
		return running;
	}

	public List<Task> getTasks()
	{
		return Collections.unmodifiableList(tasks);
	}
}
