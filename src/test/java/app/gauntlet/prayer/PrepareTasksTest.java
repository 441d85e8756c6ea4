package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.GameObject;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;

import org.junit.jupiter.api.Test;

class PrepareTasksTest {
    private final Harness h = new Harness();

    // a vial in the inventory keeps the stage task from leaving the creating step
    private void create() {
        h.step(TaskStep.FIRST_ROTATION_CREATE);
        h.item(ItemType.VIAL.getItemId(), 1);
    }

    @Test
    void dropsAtMostSixFishAtHome() {
        create();
        for (int i = 0; i < 8; i++) {
            h.item(FishType.FISH.getItemId(), 1);
        }
        h.tick();
        assertEquals(6, h.context.getState().getHomeRoom().getCount());
        assertEquals(6, h.client.getActions().stream().filter(a -> a.startsWith("interact Item 23872")).count());
    }

    @Test
    void cooksFishAtTheRangeOnceTheCountSettles() {
        h.step(TaskStep.PREPARE_BOSS_FIGHT);
        h.item(FishType.FISH.getItemId(), 1);
        h.item(FishType.FISH.getItemId(), 1);
        h.object(NpcIds.cookingRangeIds.get(0), Harness.START.dx(2));
        h.tick();
        assertFalse(h.did("interact GameObject 36077"));
        h.tick();
        assertTrue(h.did("interact GameObject 36077"));
    }

    @Test
    void picksUpStoredFishFromTheHomeFloor() {
        h.step(TaskStep.PREPARE_BOSS_FIGHT);
        h.client.getGroundItems().add(new TileItem(FishType.FISH.getItemId(), 1, Harness.START.dx(1)));
        h.client.getGroundItems().add(new TileItem(FishType.FISH.getItemId(), 1, Harness.center(2, 3)));
        h.tick();
        assertTrue(h.did("interact TileItem 23872"));
        assertEquals(1, h.context.getState().getHomeRoom().getCount());
    }

    @Test
    void vialsAreNotFilledSinceThePumpNameIsHidden() {
        create();
        h.client.getObjects().add(new GameObject(NpcIds.waterPumpIds.get(0), "Water pump", Harness.START.dx(2)));
        h.tick();
        assertFalse(h.did("useOn"));
    }

    @Test
    void turnsOffTheFirstPrayerAtHome() {
        create();
        h.client.getActivePrayers().add(Prayer.PIETY);
        h.client.getActivePrayers().add(Prayer.PROTECT_FROM_MAGIC);
        h.tick();
        assertTrue(h.did("toggle PROTECT_FROM_MAGIC"));
        assertFalse(h.did("toggle PIETY"));
    }

    @Test
    void teleportsOrWalksHome() {
        create();
        h.player.setWorldLocation(Harness.center(3, 5));
        h.tick();
        assertTrue(h.did("walkTo 3208,6008,1"));
        h.item(NpcIds.teleportCrystalIds.get(0), 1);
        h.tick();
        assertTrue(h.did("interact Item 23904 0"));
    }

    @Test
    void leavesByTheExitWhenGivingUp() {
        h.step(TaskStep.GIVE_UP);
        h.player.setWorldLocation(Harness.center(2, 3));
        h.tick();
        assertTrue(h.did("walkTo 3208,6008,1"));
        h.object(NpcIds.exitPortalIds.get(0), Harness.START.dx(2));
        h.tick();
        assertTrue(h.did("interact GameObject 36062 0"));
    }

    @Test
    void entersTheBossRoomWithFishElseAborts() {
        h.step(TaskStep.AFK);
        h.object(NpcIds.exitPortalIds.get(0), Harness.START.dx(-2));
        h.object(NpcIds.barrierIds.get(0), Harness.START.dy(6));
        h.tick();
        assertTrue(h.did("interact GameObject 36062"));
        assertFalse(h.did("setDestination"));
        h.item(NpcIds.paddlefishIds.get(0), 1);
        h.tick();
        assertTrue(h.did("setDestination 3205,6016"));
    }
}
