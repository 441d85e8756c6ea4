package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;

import org.junit.jupiter.api.Test;

class TaskContextTest {
    private final Harness h = new Harness();

    private RaidRoom room(int x, int y) {
        return h.context.getState().getRoomAt(Harness.center(x, y));
    }

    @Test
    void entersMapsAndLeavesTheGauntlet() {
        h.client.setVarbit(NpcIds.inGauntletVarbit, 1);
        h.object(1, Harness.center(2, 3));
        h.npc(9033, "Crystalline Dragon", Harness.center(4, 3));
        h.tick();
        assertEquals(TaskStep.FIRST_ROTATION_EXPLORE, h.context.getStep());
        ClientState state = h.context.getState();
        assertEquals(49, state.findRooms(room -> true).size());
        assertEquals(new Point(3, 3), state.getHomeRoom().getIndices());
        assertEquals(new WorldPoint(3200, 6000, 1), state.getHomeRoom().getBase());
        assertSame(state.getHomeRoom(), state.getCurrentRoom());
        assertEquals(List.of(room(2, 3), state.getHomeRoom()), state.findRooms(RaidRoom::isDiscovered));
        assertEquals(BossKind.DRAGON, room(4, 3).getDemiBoss());
        assertNull(state.getRoomAt(Harness.center(7, 3)));

        NPC hunllef = new NPC(NpcIds.corruptedHunllefId, "Corrupted Hunllef", Harness.START);
        h.eventBus.post(new NpcSpawned(hunllef));
        h.eventBus.post(new NpcSpawned(new NPC(9033, "Crystalline Dragon", Harness.START)));
        assertSame(hunllef, h.context.getOverheadTracker().getNpc());

        h.client.setVarbit(NpcIds.inGauntletVarbit, 0);
        h.tick();
        assertEquals(TaskStep.OUTSIDE, h.context.getStep());
        assertNull(h.context.getState());
        assertNull(h.context.getOverheadTracker());
    }

    @Test
    void bossFightMapsTheArenaAroundThePlayer() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.player.setWorldLocation(Harness.center(3, 5));
        h.context.setStep(TaskStep.BOSS_FIGHT);
        assertTrue(h.context.getState().getHomeRoom().containsPoint(Harness.center(3, 5)));
    }

    @Test
    void goalsFollowTheWeaponsStillNeeded() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        assertEquals(Map.of(FishType.FISH, 20, FishType.HERB, 2, FishType.CRYSTAL_SHARD, 60,
                FishType.CRYSTAL_ORB, 1, FishType.BOWSTRING, 1), h.context.getGoals());
        assertEquals(BossKind.DRAGON, h.context.getTargetDemiBoss());
        assertTrue(h.context.isPriority(FishType.CRYSTAL_ORB.getItemId()));
        assertFalse(h.context.isPriority(FishType.BOWSTRING.getItemId()));

        h.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(ItemType.TIER_3_STAFF.getItemIds().get(1), 1));
        assertFalse(h.context.getGoals().containsKey(FishType.CRYSTAL_ORB));
        assertEquals(BossKind.DARK_BEAST, h.context.getTargetDemiBoss());
        h.item(ItemType.TIER_3_BOW.getItemId(), 1);
        assertFalse(h.context.getGoals().containsKey(FishType.BOWSTRING));
        assertNull(h.context.getTargetDemiBoss());

        h.set("makeT3Offhand", false);
        h.client.getEquipment().clear();
        assertFalse(h.context.getGoals().containsKey(FishType.CRYSTAL_ORB));
    }

    @Test
    void prepIsCompleteOnceEveryGoalIsHeld() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.set("makeT3Offhand", false);
        h.item(ItemType.TIER_3_BOW.getItemId(), 1);
        h.item(FishType.FISH.getItemId(), 19);
        h.item(FishType.HERB.getItemId(), 2);
        h.item(FishType.CRYSTAL_SHARD.getItemId(), 60);
        assertFalse(h.context.isPrepComplete());
        assertTrue(h.context.isWanted(FishType.FISH.getItemId()));
        assertFalse(h.context.isWanted(FishType.HERB.getItemId()));
        assertTrue(h.context.anyGoalMatches(type -> type == FishType.FISH));
        h.item(FishType.FISH.getItemId(), 1);
        assertTrue(h.context.isPrepComplete());
        assertFalse(h.context.isWanted(FishType.FISH.getItemId()));
    }

    @Test
    void targetRoomIsTheDiscoveredDemiBossRoomElseTheNearestSlot() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.npc(9033, "Crystalline Dragon", Harness.center(6, 3));
        h.tick();
        assertSame(room(0, 2), h.context.getState().getTargetRoom().orElseThrow());
        h.object(1, Harness.center(6, 3));
        h.tick();
        assertSame(room(6, 3), h.context.getState().getTargetRoom().orElseThrow());
    }

    @Test
    void walksOnlyWhenOutsideTheRoom() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        assertFalse(h.context.walkTo(h.context.getState().getHomeRoom(), Harness.START));
        assertTrue(h.context.walkTo(room(3, 4), Harness.START));
        assertEquals(List.of("walkTo 3208,6024,1"), h.client.getActions());
    }

    @Test
    void nearestResourceIsANodeOfAGoalNotYetHeld() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        GameObject fishingSpot = h.object(FishType.FISH.getNodeIds().get(1), Harness.START.dx(1));
        GameObject herbRoot = h.object(FishType.HERB.getNodeIds().get(0), Harness.START.dx(4));
        assertSame(fishingSpot, h.context.findNearestResource());
        h.item(FishType.FISH.getItemId(), 20);
        assertSame(herbRoot, h.context.findNearestResource());
    }

    @Test
    void countsDownThePreparationTime() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.tick();
        assertEquals(998, h.context.getRemainingTicks());
        h.client.setVarbit(NpcIds.inGauntletVarbit, 0);
        h.tick();
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        assertEquals(999, h.context.getRemainingTicks());
    }

    @Test
    void healthIdleAndTarget() {
        assertTrue(h.context.isIdle());
        NPC rat = h.npc(NpcIds.idRows[0][0], "Crystalline rat", Harness.START);
        h.player.setInteracting(rat);
        assertFalse(h.context.isIdle());
        assertSame(rat, h.context.getCurrentTarget());
    }

    @Test
    void offensivePrayerFollowsTheWeapon() {
        PrayerSwitchTask task = h.task(OffensivePrayerTask.class);
        assertEquals(List.of(), task.getRequiredPrayers());
        h.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(NpcIds.meleeWeaponIds.get(1), 1));
        assertEquals(List.of(Prayer.PIETY), task.getRequiredPrayers());
        h.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(ItemType.TIER_3_BOW.getItemIds().get(1), 1));
        assertEquals(List.of(Prayer.RIGOUR), task.getRequiredPrayers());
        h.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(ItemType.TIER_1_STAFF.getItemId(), 1));
        assertEquals(List.of(Prayer.AUGURY), task.getRequiredPrayers());
    }
}
