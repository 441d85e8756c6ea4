package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.HeadIcon;
import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;

import org.junit.jupiter.api.Test;

class RoomsAndTrackersTest {

    private static RaidRoom room(int x, int y) {
        return RaidRoom.create(Harness.center(x, y), new Point(x, y));
    }

    @Test
    void roomsSnapToTheSixteenTileGrid() {
        RaidRoom room = RaidRoom.create(new WorldPoint(3205, 6010, 1), new Point(3, 3));
        assertEquals(new WorldPoint(3200, 6000, 1), room.getBase());
        assertEquals(new WorldPoint(3208, 6008, 1), room.getCenter());
        assertTrue(room.containsPoint(new WorldPoint(3215, 6015, 1)));
        assertFalse(room.containsPoint(new WorldPoint(3216, 6000, 1)));
        assertFalse(room.containsPoint(new WorldPoint(3200, 6000, 0)));
        assertEquals(new WorldPoint(3200, 6000, 1), CountedRoom.createCounted(new WorldPoint(3215, 6001, 1), new Point(3, 3)).getBase());
    }

    @Test
    void slotsNeighboursAndDistances() {
        for (int[] slot : new int[][]{{0, 2}, {0, 4}, {6, 3}, {3, 0}, {4, 6}}) {
            assertTrue(room(slot[0], slot[1]).isSpecialSlot());
        }
        for (int[] plain : new int[][]{{0, 1}, {6, 5}, {3, 3}, {1, 3}, {5, 0}}) {
            assertFalse(room(plain[0], plain[1]).isSpecialSlot());
        }
        assertTrue(room(3, 3).isNeighbour(room(3, 4)));
        assertTrue(room(3, 3).isNeighbour(room(2, 3)));
        assertFalse(room(3, 3).isNeighbour(room(4, 4)));
        assertFalse(room(3, 3).isNeighbour(room(3, 3)));
        assertFalse(room(2, 3).isNeighbour(room(4, 3)));
        assertEquals(3, room(5, 2).getCenterDistance());
        assertFalse(room(3, 3).isOffCenter());
        assertTrue(room(3, 4).isOffCenter());
    }

    @Test
    void resetForgetsDiscoveryAndCountsHaveNoFloor() {
        RaidRoom room = room(2, 3);
        room.setDiscovered(true);
        room.setDemiBoss(BossKind.DRAGON);
        room.reset();
        assertFalse(room.isDiscovered());
        assertNull(room.getDemiBoss());
        CountedRoom home = CountedRoom.createCounted(Harness.START, new Point(3, 3));
        home.addToCount(2);
        home.decrementCount();
        home.decrementCount();
        home.decrementCount();
        assertEquals(-1, home.getCount());
    }

    @Test
    void timersCountDownOncePerTick() {
        EventBus eventBus = new EventBus();
        NpcTimerTracker timers = new NpcTimerTracker(eventBus);
        timers.start();
        NPC tornado = new NPC(NpcIds.hazardNpcIds.get(0), "Tornado", Harness.START);
        timers.track(tornado);
        timers.setSpawnTicks(2);
        timers.setAllTimers(3);
        eventBus.post(new GameTick());
        assertEquals(20, timers.getTimer(tornado));
        assertTrue(timers.hasSpawnTimer() && timers.hasMoveTimer() && timers.hasAttackTimer());
        eventBus.post(new GameTick());
        assertFalse(timers.hasSpawnTimer() || timers.hasAttackTimer() || timers.hasIdleTimer());
        assertTrue(timers.hasMoveTimer());
        for (int i = 0; i < 19; i++) {
            eventBus.post(new GameTick());
        }
        assertEquals(0, timers.getTimer(tornado));
        assertEquals(21, timers.getTick());
        timers.stop();
        eventBus.post(new GameTick());
        assertEquals(0, timers.getTick());
    }

    @Test
    void overheadTrackerReadsStageIconAndPrayer() {
        Harness h = new Harness();
        NPC hunllef = new NPC(NpcIds.hunllefId, "Crystalline Hunllef", Harness.START);
        NpcOverheadTracker tracker = new NpcOverheadTracker(hunllef);
        int[][] stages = {{0, 3}, {1, 1}, {332, 1}, {333, 2}, {998, 3}, {999, 3}};
        for (int[] stage : stages) {
            h.client.setVarbit(6099, stage[0]);
            assertEquals(stage[1], tracker.getStage());
        }
        assertNull(tracker.getHeadIcon());
        hunllef.getComposition().setRsOverheadIcons(new short[]{1});
        assertEquals(HeadIcon.RANGED, tracker.getHeadIcon());
        hunllef.getComposition().setRsOverheadIcons(null);
        assertEquals(HeadIcon.RANGED, tracker.getHeadIcon());
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getCurrentPrayer());
        tracker.togglePrayer();
        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getCurrentPrayer());
        tracker.setPrayer(null);
        tracker.togglePrayer();
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getCurrentPrayer());
        tracker.advance(7);
        tracker.advance(9);
        assertEquals(9, tracker.getSequence());
        assertEquals(2, tracker.getTicks());
    }
}
