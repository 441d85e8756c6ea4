// Stand-in for the game client's API: common filters.
package net.unethicalite.api.commons;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.Identifiable;

public class Predicates
{
	public static <T extends Identifiable> Predicate<T> ids(int... ids)
	{
		return t -> Arrays.stream(ids).anyMatch(id -> id == t.getId());
	}
}
