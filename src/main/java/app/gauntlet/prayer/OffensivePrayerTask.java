/*
 * Turns on the offensive prayers returned by getRequiredPrayers while the local player is
 * fighting, holding them back for a few ticks after each of the player's own attacks. Both event
 * handlers push lastHitTick ahead of the tick counter: with a melee weapon equipped, a hitsplat on
 * the current target does it; otherwise, a projectile aimed at that target does. Each
 * executeAction call advances the counter and then enables at most one missing prayer, or switches
 * every prayer off when out of combat or when nothing is required.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
        name = "Enabling offensive prayers",
        priority = 100,
        register = true
)
public class OffensivePrayerTask extends PrayerSwitchTask {

    /**
     * Counts executeAction calls, so each call is one tick for the timing below.
     */
    private int tickCount = 0;
    /**
     * First tick at which prayers may be enabled again, not the tick of the hit itself.
     */
    private int lastHitTick = 0;
    // Ticks to wait after an attack before prayers are switched on again
    private static final int OFFSET = 4;

    @Inject
    public OffensivePrayerTask(TaskContext taskContext) {
        super(taskContext, new TaskStep[]{
                TaskStep.FIRST_ROTATION_EXPLORE,
                TaskStep.DEMI_BOSS_EXPLORE,
                TaskStep.EXTRA_FOOD_EXPLORE
        });
    }
    @Subscribe
    public void onHitsplatApplied(HitsplatApplied hitsplatApplied) {
        if (!Equipment.contains(NpcIds.meleeWeaponIds)) return;
        Player player = Players.getLocal();
        if (player == null) return;
        NPC npc = (NPC) player.getInteracting();
        if (npc != hitsplatApplied.getActor()) return;
        if (npc.isDead()) return;
        lastHitTick = tickCount + OFFSET;
    }


    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned projectileSpawned) {
        if (Equipment.contains(NpcIds.meleeWeaponIds)) return;
        Actor npc = projectileSpawned.getProjectile().getInteracting();
        if (npc == null) return;
        Player player = Players.getLocal();
        if (player == null || npc != player.getInteracting()) return;
        lastHitTick = tickCount + OFFSET;
    }

    private boolean enableOffensivePrayers() {
        List<Prayer> prayers = getRequiredPrayers();
        if (prayers == null || prayers.isEmpty()) {
            return disableActivePrayers();
        }
        boolean inCombat = Players.getLocal().getInteracting() != null;
        if (!inCombat && Prayers.anyActive()) {
            return disableActivePrayers();
        } else if (inCombat && (tickCount == lastHitTick || tickCount > lastHitTick)) {
            for (Prayer prayer : prayers) {
                if (!Prayers.isEnabled(prayer)) {
                    Prayers.toggle(prayer);
                    // Only one toggle per call, so with two prayers off the second is enabled on
                    // the next call.
                    return true;
                }
            }
        }
        return false;
    }

    private boolean disableActivePrayers() {
        if (!Prayers.anyActive()) return false;
        Prayers.disableAll();
        return true;
    }

    @Override
    public boolean executeAction() {

        // Must run before the check so handlers and the check count the same ticks.
        tickCount += 1;
        return enableOffensivePrayers();
    }

}
