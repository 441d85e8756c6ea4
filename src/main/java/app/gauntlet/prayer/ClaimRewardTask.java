package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

/**
 * Opens the reward chest once after each return from the gauntlet.
 */
@TaskDesc(name = "Claiming reward", priority = 40, blocking = true)
public class ClaimRewardTask extends Task {
    private static final int CHEST_DISTANCE = 15;

    private final TaskContext context;
    private TaskStep lastStep = TaskStep.OUTSIDE;
    private boolean unclaimed;

    @Inject
    public ClaimRewardTask(TaskContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        TaskStep step = context.getStep();
        if (step == TaskStep.OUTSIDE && lastStep != TaskStep.OUTSIDE) {
            unclaimed = true;
        }
        lastStep = step;
        Player local = Players.getLocal();
        TileObject chest = TileObjects.getNearest(NpcIds.rewardChestId);
        if (!unclaimed || local == null || chest == null || chest.distanceTo(local) > CHEST_DISTANCE) {
            return false;
        }
        chest.interact(0);
        unclaimed = false;
        return true;
    }
}
