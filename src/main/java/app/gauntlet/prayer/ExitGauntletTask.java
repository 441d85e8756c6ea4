package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Leaving the gauntlet", priority = 30, blocking = true)
public class ExitGauntletTask extends BaseTask {

    @Inject
    public ExitGauntletTask(TaskContext context) {
        super(context, TaskStep.GIVE_UP);
    }

    @Override
    public boolean executeAction() {
        TileObject exit = TileObjects.getNearest(object -> NpcIds.exitPortalIds.contains(object.getId()));
        if (exit != null) {
            exit.interact(0);
            return true;
        }
        Player local = Players.getLocal();
        return local != null && context.walkTo(context.getState().getHomeRoom(), local.getWorldLocation());
    }
}
