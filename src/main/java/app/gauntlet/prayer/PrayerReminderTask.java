package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Protecting from demi-boss", priority = 90)
public class PrayerReminderTask extends BaseTask {

    @Inject
    public PrayerReminderTask(TaskContext context) {
        super(context, TaskStep.DEMI_BOSS_EXPLORE);
    }

    @Override
    public boolean executeAction() {
        Player local = Players.getLocal();
        if (local == null || !(local.getInteracting() instanceof NPC)) {
            return false;
        }
        NPC npc = (NPC) local.getInteracting();
        Prayer prayer = BossKind.DRAGON.matches(npc) ? Prayer.PROTECT_FROM_MAGIC
                : BossKind.DARK_BEAST.matches(npc) ? Prayer.PROTECT_FROM_MISSILES : null;
        if (prayer == null || Prayers.isEnabled(prayer)) {
            return false;
        }
        Prayers.toggle(prayer);
        return true;
    }
}
