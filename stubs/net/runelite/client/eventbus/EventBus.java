// Stand-in for the game client's API: hands each posted event to the registered @Subscribe methods.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus
{
	private static final class Subscriber
	{
		private final Object target;
		private final Method method;

		private Subscriber(Object target, Method method)
		{
			this.target = target;
			this.method = method;
		}
	}

	private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	public synchronized void register(Object object)
	{
		if (subscribers.stream().anyMatch(s -> s.target == object))
		{
			return;
		}
		Set<String> seen = new HashSet<>();
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1
					&& seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName() + ")"))
				{
					m.setAccessible(true);
					subscribers.add(new Subscriber(object, m));
				}
			}
		}
	}

	public synchronized void unregister(Object object)
	{
		subscribers.removeIf(s -> s.target == object);
	}

	public void post(Object event)
	{
		// The loop walks a snapshot; a subscriber unregistered meanwhile is skipped.
		for (Subscriber s : subscribers)
		{
			// Any subscriber whose parameter type is a supertype of the event's class gets it
			// here; the real bus looks subscribers up by the exact event class.
			if (!s.method.getParameterTypes()[0].isAssignableFrom(event.getClass()) || !subscribers.contains(s))
			{
				continue;
			}
			try
			{
				s.method.invoke(s.target, event);
			}
			catch (InvocationTargetException e)
			{
				e.getCause().printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
	}
}
