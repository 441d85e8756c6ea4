package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
	name = "Walking to random tile",
	priority = 12,
	blocking = true
)
public class WalkToRandomTile extends BaseTask
{
	private final RectangularArea area = new RectangularArea(3027, 6124, 3037, 6125, 1);

	@Inject
	public WalkToRandomTile(TaskContext taskContext)
	{
		super(taskContext, TaskStep.OUTSIDE);
	}

	@Override
	public boolean executeAction()
	{
		// Nothing happens unless the waitAfterAttempt option is on. Returning false means no walk
		// was issued.
		if (!context.getConfig().waitAfterAttempt())
		{
			return false;
		}

		if (!Movement.shouldWalk())
		{
			return false;
		}

		// Each call picks a fresh tile from an 11 by 2 area on plane 1.
		Movement.walkTo(area.getRandomTile());
		sleep(100);
		return true;
	}
}
