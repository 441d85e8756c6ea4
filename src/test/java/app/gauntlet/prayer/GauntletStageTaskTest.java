package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.runelite.api.NPC;
import net.runelite.api.events.NpcSpawned;

import org.junit.jupiter.api.Test;

class GauntletStageTaskTest {
    private final Harness h = new Harness();

    // what the default goals ask for: 20 fish, 2 herbs, 60 shards, an orb and a bowstring
    private void holdGoals() {
        h.item(FishType.FISH.getItemId(), 20);
        h.item(FishType.HERB.getItemId(), 2);
        h.item(FishType.CRYSTAL_SHARD.getItemId(), 60);
        h.item(FishType.CRYSTAL_ORB.getItemId(), 1);
        h.item(FishType.BOWSTRING.getItemId(), 1);
    }

    private TaskStep after(TaskStep from) {
        h.step(from);
        h.tick();
        return h.context.getStep();
    }

    @Test
    void bossFightStartsWhenTheScreenShakes() {
        h.client.setVarbit(NpcIds.bossRoomVarbit, 1);
        assertEquals(TaskStep.BOSS_FIGHT, after(TaskStep.DEMI_BOSS_EXPLORE));
    }

    @Test
    void givesUpAgainstAMagicOverheadWithoutATierThreeStaff() {
        h.set("makeT3Offhand", false);
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        NPC hunllef = h.npc(NpcIds.hunllefId, "Crystalline Hunllef", Harness.center(3, 5));
        hunllef.getComposition().setRsOverheadIcons(new short[]{2});
        h.eventBus.post(new NpcSpawned(hunllef));
        h.tick();
        assertEquals(TaskStep.GIVE_UP, h.context.getStep());
    }

    @Test
    void firstRotationEndsWhenStocked() {
        holdGoals();
        assertEquals(TaskStep.FIRST_ROTATION_CREATE, after(TaskStep.FIRST_ROTATION_EXPLORE));
    }

    @Test
    void firstRotationGivesUpWhenEveryRoomIsDiscovered() {
        holdGoals();
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                h.object(1, Harness.center(x, y));
            }
        }
        assertEquals(TaskStep.GIVE_UP, after(TaskStep.FIRST_ROTATION_EXPLORE));
    }

    @Test
    void creatingEndsOnceNoVialIsLeft() {
        assertEquals(TaskStep.DEMI_BOSS_EXPLORE, after(TaskStep.FIRST_ROTATION_CREATE));
    }

    @Test
    void demiBossHuntEndsWhenStockedAtHome() {
        holdGoals();
        assertEquals(TaskStep.PREPARE_BOSS_FIGHT, after(TaskStep.DEMI_BOSS_EXPLORE));
    }

    @Test
    void demiBossHuntGoesHomeToMakeTheStaff() {
        h.set("goHomeT3", true);
        assertEquals(TaskStep.CREATING_T3_STAFF, after(TaskStep.DEMI_BOSS_EXPLORE));
    }

    @Test
    void staffMakingEndsWithTheStaff() {
        h.item(ItemType.TIER_3_STAFF.getItemId(), 1);
        assertEquals(TaskStep.DEMI_BOSS_EXPLORE, after(TaskStep.CREATING_T3_STAFF));
    }

    @Test
    void preparingHuntsTheDemiBossWhileAWeaponIsMissing() {
        assertEquals(TaskStep.DEMI_BOSS_EXPLORE, after(TaskStep.PREPARE_BOSS_FIGHT));
    }

    @Test
    void preparingWithBothWeaponsFetchesExtraFoodWhileTimeIsLeft() {
        h.item(ItemType.TIER_3_STAFF.getItemId(), 1);
        h.item(ItemType.TIER_3_BOW.getItemId(), 1);
        assertEquals(TaskStep.EXTRA_FOOD_EXPLORE, after(TaskStep.PREPARE_BOSS_FIGHT));
    }

    @Test
    void preparingWaitsWithAFullInventoryOnceTimeIsUp() {
        h.item(ItemType.TIER_3_STAFF.getItemId(), 1);
        h.item(ItemType.TIER_3_BOW.getItemId(), 1);
        while (h.client.getInventory().size() < 28) {
            h.item(995, 1);
        }
        h.step(TaskStep.PREPARE_BOSS_FIGHT);
        h.plugin.setPaused(true);
        while (h.context.getRemainingTicks() > 20) {
            h.tick();
        }
        h.plugin.setPaused(false);
        h.tick();
        assertEquals(TaskStep.AFK, h.context.getStep());
    }

    @Test
    void extraFoodEndsWhenStockedAtHome() {
        holdGoals();
        assertEquals(TaskStep.PREPARE_BOSS_FIGHT, after(TaskStep.EXTRA_FOOD_EXPLORE));
    }
}
