package app.gauntlet.prayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.AbstractMap.SimpleEntry;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GroundObject;
import net.runelite.api.HeadIcon;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.commons.Predicates;
import net.unethicalite.api.coords.ScenePoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.scene.Tiles;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(
        name = "Escaping hazard",
        priority = 8
)
public class EscapeHazardTask extends BaseTask {
    private final NpcTimerTracker timers;

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        // Only NPCs whose ids are in hazardNpcIds are handed to the timer tracker.
        if (NpcIds.hazardNpcIds.contains(event.getNpc().getId())) {
            timers.track(event.getNpc());
        }
    }

    @Inject
    public EscapeHazardTask(TaskContext taskContext, NpcTimerTracker timers) {
        super(taskContext, TaskStep.BOSS_FIGHT);
        this.timers = timers;
    }


    @Override
    public boolean executeAction() {
        Player p = Players.getLocal();
        if (p == null) {
            return false;
        }

        WorldPoint dest = Movement.getDestination();
        NPC nearestHazard = findNearestHazardNpc(p.getWorldLocation());
        boolean inBoss = isInBossArea(p.getWorldLocation());
        // 999 is above either threshold, so with no hazard NPC, hazardIsNear stays false.
        int hazardDistance = nearestHazard == null ? 999 : nearestHazard.getWorldLocation().distanceTo(p.getWorldLocation());

        boolean safeFight = context.getConfig().safeBossFight();
        int distanceThreshold = safeFight ? 3 : 2;

        boolean hazardIsNear = nearestHazard != null && hazardDistance <= distanceThreshold;
        // isSafeGround is true for a tile with no ground object or with one listed in
        // safeGroundIds, so isHazard means we stand on some other ground object.
        boolean isHazard = !isSafeGround(p.getWorldLocation());

        // Leave an existing walk alone while it is under way and every tile between here and the
        // destination passes isPathSafe.
        if (dest != null
                && p.getInteracting() == null
                && p.isMoving()
                && !dest.equals(p.getWorldLocation()) // SKIP IF DEST IS ON OUR TILE
                && isPathSafe(buildPath(dest, p.getWorldLocation()))) {
            return false;
        }

        if (isHazard || inBoss) {
            WorldPoint safe = findSafeTileNearby(p.getWorldLocation());
            boolean forceMove = inBoss || timers.getTick() > context.getOverheadTracker().getSequence() + 3;
            // Do not send the same destination again while we are already walking to it.
            if (safe != null && (!safe.equals(dest) || !p.isMoving())) {
                ScenePoint destPoint = ScenePoint.fromWorld(safe);
                Movement.setDestination(destPoint.getX(), destPoint.getY());
                return true;
            }
        }

        if (nearestHazard != null) {
            boolean ranged = context.getOverheadTracker().getHeadIcon() == HeadIcon.RANGED;
            boolean unequipped = Equipment.fromSlot(EquipmentInventorySlot.WEAPON) == null;
            boolean forceUnequip = ranged && unequipped && !safeFight;
            WorldPoint safe = findClosestSafeTile(p.getWorldLocation());
            if (safe != null) {
                int dist = nearestHazard.getWorldLocation().distanceTo(safe);
                // Move if a hazard is within the threshold. Otherwise move only while the move
                // timer is set and the safe tile is farther from the hazard than we are now.
                if (hazardIsNear || (!forceUnequip && timers.hasMoveTimer() && dist > hazardDistance)) {
                    ScenePoint destPoint = ScenePoint.fromWorld(safe);
                    Movement.setDestination(destPoint.getX(), destPoint.getY());
                    return true;
                }
            }
        }

        return false;
    }

    public List<WorldPoint> buildPath(WorldPoint target, WorldPoint start) {
        WorldPoint curr = start;
        int i = 0;
        List<WorldPoint> locs = new LinkedList<>();
        locs.add(start);
        // step towards the target for at most 100 steps
        while (!(curr = curr.dx((int) Math.signum(target.getX() - curr.getX()))
                        .dy((int) Math.signum(target.getY() - curr.getY()))).equals(target)
                && i++ < 100) {
            locs.add(curr);
        }

        locs.add(target);
        // The reverse puts the target first, and isPathSafe reads index 0 as its starting tile.
        Collections.reverse(locs);
        return locs;
    }

    public NPC findNearestHazardNpc(WorldPoint location) {
        return NPCs.getNearest(location, n -> NpcIds.hazardNpcIds.contains(n.getId()));
    }

    public boolean isSafeTile(WorldPoint tile) {
        return isInSafeArea(tile) && isSafeGround(tile) && !isInBossArea(tile);
    }

    public boolean isInBossArea(WorldPoint tile) {
        NpcOverheadTracker tracker = context.getOverheadTracker();
        if (tracker == null) {
            return false;
        }

        NPC boss = tracker.getNpc();
        if (boss == null) {
            return false;
        }

        WorldArea area = boss.getWorldArea();
        return area.toWorldPointList().contains(tile);
    }

    public boolean isInSafeArea(WorldPoint tile) {
        ClientState state = context.getState();
        if (state == null) {
            return false;
        }

        CountedRoom area = state.getHomeRoom();
        // This is a 12x12 inclusive window inset 2 from the base. With base (100,200) it covers x
        // 102..113 and y 202..213.
        int minX = area.getBaseX() + 2;
        int minY = area.getBaseY() + 2;
        int maxX = minX + 11;
        int maxY = minY + 11;
        return tile.getX() >= minX && tile.getY() >= minY && tile.getX() <= maxX && tile.getY() <= maxY;
    }

    private SimpleEntry<WorldPoint, Integer> findBestNeighbor(SimpleEntry<WorldPoint, Integer> current, int xDir, int yDir) {
        if (xDir == 0 && yDir == 0) {
            return null;
        }

        WorldPoint neighbor = current.getKey().dx(xDir).dy(yDir);

        // ignore these tiles finding safe path. NEIGHBOR SEARCH MUST BE FULL SAFE
        if (isInBossArea(neighbor) || !isSafeGround(neighbor) || !isInSafeArea(neighbor)) {
            return current;
        }

        NPC npc = findNearestHazardNpc(neighbor);
        int hazardDistance = npc != null ? (int) npc.getWorldLocation().distanceToHypotenuse(neighbor) : 999;

        // keep the closest approach to a hazard along this path
        int minDistance = hazardDistance < current.getValue() ? hazardDistance : current.getValue();
        SimpleEntry<WorldPoint, Integer> next = new SimpleEntry<>(neighbor, minDistance);
        List<SimpleEntry<WorldPoint, Integer>> neighbors = new LinkedList<>();

        neighbors.add(findBestNeighbor(next, xDir, yDir));
        // explore different paths if initial path wasn't diagonal
        if (xDir == 0) {
            neighbors.add(findBestNeighbor(next, 1, yDir));
            neighbors.add(findBestNeighbor(next, -1, yDir));
        }

        if (yDir == 0) {
            neighbors.add(findBestNeighbor(next, xDir, 1));
            neighbors.add(findBestNeighbor(next, xDir, -1));
        }

        // Prefer the branch whose closest hazard approach is largest. On a tie, prefer the tile
        // farther from the current one.
        Comparator<SimpleEntry<WorldPoint, Integer>> comparator = Comparator.<SimpleEntry<WorldPoint, Integer>>comparingInt(SimpleEntry::getValue)
                .thenComparing(Comparator.comparingInt(e -> (int) e.getKey().distanceToHypotenuse(current.getKey())));
        return neighbors.stream()
                .filter(Objects::nonNull)
                .max(comparator)
                .orElse(null);
    }

    public WorldPoint findClosestSafeTile(WorldPoint fromTile) {
        List<SimpleEntry<WorldPoint, Integer>> paths = new LinkedList<>();


        for (int xDir = -1; xDir <= 1; xDir++) {
            for (int yDir = -1; yDir <= 1; yDir++) {
                // 999 is the starting score, so the first real hazard distance always replaces it.
                // The (0,0) direction returns null and is filtered out.
                SimpleEntry<WorldPoint, Integer> path = findBestNeighbor(new SimpleEntry<>(fromTile, 999), xDir, yDir);
                paths.add(path);
            }
        }

        NpcOverheadTracker tracker = context.getOverheadTracker();
        // On equal hazard scores, the tile farther from the boss wins.
        Comparator<SimpleEntry<WorldPoint, Integer>> comparator = Comparator.<SimpleEntry<WorldPoint, Integer>>comparingInt(SimpleEntry::getValue)
                .thenComparing(Comparator.comparingInt(e -> (int) e.getKey().distanceToHypotenuse(tracker.getNpc().getWorldLocation())));
        return paths.stream()
                .filter(Objects::nonNull)
                .filter(e -> !e.getKey().equals(fromTile)) // dont consider current tile
                .max(comparator)
                .map(SimpleEntry::getKey)
                .orElse(null);
    }


    public boolean isPathSafe(List<WorldPoint> path) {
        boolean prevIsBossZone = isInBossArea(path.get(0));
        boolean prevIsHazardZone = !isSafeGround(path.get(0));
        // Any tile that is on hazard ground or inside the boss area rejects the path. The list
        // must not be empty.
        for (WorldPoint point : path) {
            boolean isHazardZone = !isSafeGround(point);
            boolean isBossZone = isInBossArea(point);
            if (prevIsHazardZone && !isHazardZone) {
                prevIsHazardZone = false;
            } else if (isHazardZone) {
                return false;
            }
            if (prevIsBossZone && !isBossZone) {
                prevIsBossZone = false;
            } else if (isBossZone) {
                return false;
            }
        }
        return !isInBossArea(path.get(path.size() - 1))
                && isSafeGround(path.get(path.size() - 1));
    }

    public List<WorldPoint> getHazardTiles() {
        int range = 3;
        ClientState state = context.getState();
        if (state == null) {
            return Collections.emptyList();
        }

        WorldPoint location = state.getHomeRoom().getCenter();
        if (Static.getClient().getLocalPlayer() == null) {
            return Collections.emptyList();
        }

        Predicate<TileObject> filter = Predicates.ids(NpcIds.barrierIdArray);

        List<TileObject> objects = TileObjects.getAll(filter);

        int minX = location.getX();
        int minY = location.getY();
        return objects.stream().map(obj -> {
            WorldPoint loc = obj.getWorldLocation();
            // Each object is pulled 3 tiles back toward the area point on the first axis where it
            // lies out of range. With the area at x=100, an object at x=105 becomes x=102.
            if (loc.getX() > minX + range) {
                return loc.dx(-range);
            } else if (loc.getX() < minX - range) {
                return loc.dx(range);
            } else if (loc.getY() > minY + range) {
                return loc.dy(-range);
            } else {
                return loc.dy(range);
            }
        }).collect(Collectors.toList());
    }

    public WorldPoint findSafeTileNearby(WorldPoint location) {
        if (location == null) {
            return null;
        }

        int maxFindDistance = 12;
        // The search grows square rings from radius 1 to 12, so the first hit is the nearest by
        // the larger of dx and dy. Ties go to lower x, then lower y.
        for (int distance = 1; distance <= maxFindDistance; distance++) {
            for (int xDir = -distance; xDir <= distance; xDir++) {
                for (int yDir = -distance; yDir <= distance; yDir++) {
                    // this tile is not on the outer edge of our while search iteration, skip it.
                    if (Math.abs(xDir) != distance && Math.abs(yDir) != distance) {
                        continue;
                    }

                    WorldPoint neighbor = location.dx(xDir).dy(yDir);
                    // verify we can walk to this tile, return it if we can else try next tile
                    if (isInSafeArea(neighbor)
                            && isSafeGround(neighbor)
                            && !isInBossArea(neighbor)) {
                        return neighbor;
                    }
                }
            }
        }

        // return null if we cant find a safe spot
        return null;
    }

    public boolean isSafeGround(WorldPoint tile) {
        Tile t = Tiles.getAt(tile);
        // A tile not loaded in the scene counts as safe ground.
        if (t == null) {
            return true;
        }
        GroundObject obj = t.getGroundObject();
        if (obj == null) {
            return true;
        }
        return NpcIds.safeGroundIds.contains(obj.getId());
    }
}
