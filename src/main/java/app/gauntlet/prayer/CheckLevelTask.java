package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.plugins.gauntlet.SquireGauntlet;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

@TaskDesc(name = "Checking levels", priority = 500, blocking = true)
public class CheckLevelTask extends BaseTask {
    // Protect from Missiles, the highest protection prayer the fight uses
    private static final int PRAYER_LEVEL = 40;

    private final SquireGauntlet plugin;

    @Inject
    public CheckLevelTask(TaskContext context, SquireGauntlet plugin) {
        super(context, TaskStep.OUTSIDE);
        this.plugin = plugin;
    }

    @Override
    public boolean executeAction() {
        if (Skills.getLevel(Skill.PRAYER) >= PRAYER_LEVEL) {
            return false;
        }
        plugin.forceStop();
        return true;
    }
}
