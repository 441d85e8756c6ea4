package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Restoring prayer", priority = 7)
public class RestoreStatsTask extends BaseTask {

    @Inject
    public RestoreStatsTask(TaskContext context) {
        super(context, TaskStep.BOSS_FIGHT);
    }

    @Override
    public boolean executeAction() {
        if (Prayers.getPoints() > Skills.getLevel(Skill.PRAYER) / 4) {
            return false;
        }
        Item potion = Inventory.getFirst(NpcIds.egniolPotionIds);
        if (potion == null) {
            return false;
        }
        potion.interact(0);
        return true;
    }
}
