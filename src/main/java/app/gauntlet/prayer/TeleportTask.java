package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Teleporting home", priority = 30, blocking = true)
public class TeleportTask extends BaseTask {

    @Inject
    public TeleportTask(TaskContext context) {
        super(context, TaskStep.FIRST_ROTATION_CREATE, TaskStep.CREATING_T3_STAFF, TaskStep.PREPARE_BOSS_FIGHT);
    }

    @Override
    public boolean executeAction() {
        Player local = Players.getLocal();
        CountedRoom home = context.getState().getHomeRoom();
        if (local == null || home.containsPoint(local.getWorldLocation())) {
            return false;
        }
        Item crystal = Inventory.getFirst(NpcIds.teleportCrystalIds);
        if (crystal == null) {
            return context.walkTo(home, local.getWorldLocation());
        }
        crystal.interact(0);
        return true;
    }
}
