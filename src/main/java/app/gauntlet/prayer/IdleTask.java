package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Idle")
public class IdleTask extends PrayerSwitchTask {

    @Inject
    public IdleTask(TaskContext ctx) {
        super(ctx, TaskStep.BOSS_FIGHT);
    }

    @Override
    public boolean executeAction() {
        return true;
    }

}
