// Stand-in for the game client's API: stores config values and answers config interfaces with them.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager
{
	private final Map<String, String> values = new ConcurrentHashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		// Only updates the map; the real ConfigManager also posts a ConfigChanged event on the
		// event bus, which nothing here sends.
		if (value == null)
		{
			values.remove(group + "." + key);
		}
		else
		{
			values.put(group + "." + key, String.valueOf(value));
		}
	}

	public String getConfiguration(String group, String key)
	{
		return values.get(group + "." + key);
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		ConfigGroup group = type.getAnnotation(ConfigGroup.class);
		InvocationHandler handler = (proxy, method, args) ->
		{
			if (method.getDeclaringClass() == Object.class)
			{
				switch (method.getName())
				{
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return type.getSimpleName();
				}
			}
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = group == null || item == null ? null : getConfiguration(group.value(), item.keyName());
			Object converted = value == null ? null : convert(value, method.getReturnType());
			if (converted != null)
			{
				return converted;
			}
			if (method.isDefault())
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			Class<?> r = method.getReturnType();
			return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
		};
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(String value, Class<?> type)
	{
		if (type == boolean.class || type == Boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		if (type == int.class || type == Integer.class)
		{
			return Integer.parseInt(value);
		}
		if (type == String.class)
		{
			return value;
		}
		if (type.isEnum())
		{
			return Enum.valueOf((Class<? extends Enum>) type, value);
		}
		return null;
	}
}
