package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.GroundObject;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.NpcSpawned;

import org.junit.jupiter.api.Test;

class BossFightTasksTest {
    private final Harness h = new Harness();
    private NPC hunllef;

    // the boss fight, with the Hunllef south-east of the player
    private void fight() {
        h.step(TaskStep.BOSS_FIGHT);
        hunllef = h.npc(NpcIds.hunllefId, "Crystalline Hunllef", Harness.START.dx(3).dy(-6));
        hunllef.setSize(5);
        h.eventBus.post(new NpcSpawned(hunllef));
    }

    @Test
    void stepsOffHazardGroundToTheNearestSafeTile() {
        fight();
        h.tick();
        assertFalse(h.did("setDestination"));
        h.client.getObjects().add(new GroundObject(36150, Harness.START));
        h.tick();
        assertTrue(h.did("setDestination 3204,6009"));
    }

    @Test
    void idleRunsOnlyInTheBossFight() {
        assertFalse(h.task(IdleTask.class).run());
        fight();
        assertTrue(h.task(IdleTask.class).run());
    }

    @Test
    void swapsProtectionPrayerWithTheBossAttackStyle() {
        fight();
        h.tick();
        assertTrue(h.did("toggle PROTECT_FROM_MISSILES"));
        hunllef.setAnimation(8754);
        h.eventBus.post(new AnimationChanged(hunllef));
        h.tick();
        assertTrue(h.did("toggle PROTECT_FROM_MAGIC"));
    }

    @Test
    void drinksAPotionWhenPrayerRunsLow() {
        fight();
        h.item(NpcIds.egniolPotionIds.get(2), 1);
        h.client.setSkill(Skill.PRAYER, 99, 25);
        h.tick();
        assertFalse(h.did("interact Item " + NpcIds.egniolPotionIds.get(2)));
        h.client.setSkill(Skill.PRAYER, 99, 24);
        h.tick();
        assertTrue(h.did("interact Item " + NpcIds.egniolPotionIds.get(2) + " 0"));
    }

    @Test
    void tickEatsWhenTheBossTramples() {
        h.item(NpcIds.paddlefishIds.get(0), 1);
        // no overhead tracker before the Hunllef spawns
        h.step(TaskStep.BOSS_FIGHT);
        assertFalse(h.task(TickEatTrampleTask.class).run());
        fight();
        h.client.setTickCount(5);
        h.tick();
        assertFalse(h.did("interact Item 23874"));
        hunllef.setAnimation(NpcIds.id8418);
        h.tick();
        assertTrue(h.did("interact Item 23874 "));
    }
}
