package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 260)
public class EatFoodTask extends BaseTask {

    @Inject
    public EatFoodTask(TaskContext context) {
        super(context, TaskStep.FIRST_ROTATION_EXPLORE, TaskStep.FIRST_ROTATION_CREATE, TaskStep.DEMI_BOSS_EXPLORE,
                TaskStep.CREATING_T3_STAFF, TaskStep.PREPARE_BOSS_FIGHT, TaskStep.EXTRA_FOOD_EXPLORE, TaskStep.AFK,
                TaskStep.BOSS_FIGHT, TaskStep.GIVE_UP);
    }

    @Override
    public boolean executeAction() {
        if (!context.isLowHealth()) {
            return false;
        }
        Item food = Inventory.getFirst(NpcIds.paddlefishIds);
        if (food == null) {
            return false;
        }
        food.interact(0);
        return true;
    }
}
