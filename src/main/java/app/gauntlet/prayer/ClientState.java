package app.gauntlet.prayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.Getter;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

/**
 * The map of one gauntlet: a 7 by 7 grid of 16-tile rooms around the home room at index (3, 3).
 */
public class ClientState {
    private static final int GRID_SIZE = 7;
    private static final int HOME_INDEX = 3;
    private static final int ROOM_SIZE = 16;

    private final TaskContext context;
    private final List<RaidRoom> rooms = new ArrayList<>();
    @Getter
    private final CountedRoom homeRoom;

    public ClientState(WorldPoint origin, TaskContext context) {
        this.context = context;
        homeRoom = CountedRoom.createCounted(origin, new Point(HOME_INDEX, HOME_INDEX));
        homeRoom.setDiscovered(true);
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                WorldPoint base = origin.dx((x - HOME_INDEX) * ROOM_SIZE).dy((y - HOME_INDEX) * ROOM_SIZE);
                rooms.add(x == HOME_INDEX && y == HOME_INDEX ? homeRoom : RaidRoom.create(base, new Point(x, y)));
            }
        }
    }

    public List<RaidRoom> findRooms(Predicate<RaidRoom> filter) {
        return rooms.stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
    }

    public List<RaidRoom> getAdjacentRooms(RaidRoom room) {
        return findRooms(room::isNeighbour);
    }

    public RaidRoom getRoomAt(WorldPoint point) {
        return rooms.stream().filter(room -> room.containsPoint(point)).findFirst().orElse(null);
    }

    public RaidRoom getCurrentRoom() {
        Player local = Players.getLocal();
        return local == null ? null : getRoomAt(local.getWorldLocation());
    }

    // The discovered room holding the wanted demi-boss, else the nearest slot where one may stand.
    public Optional<RaidRoom> getTargetRoom() {
        BossKind target = context.getTargetDemiBoss();
        return rooms.stream()
                .filter(room -> target != null && room.isDiscovered() && room.getDemiBoss() == target)
                .findFirst()
                .or(() -> rooms.stream()
                        .filter(room -> !room.isDiscovered() && room.isSpecialSlot())
                        .min(Comparator.comparingInt(RaidRoom::getDistanceToPlayer)));
    }

    public NPC getBoss() {
        return NPCs.getNearest(NpcIds.hunllefId, NpcIds.corruptedHunllefId);
    }
}
