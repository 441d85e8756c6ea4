/*
 * Models one room as a 16x16 tile block. The block is anchored at a south-west base point snapped
 * to the 16-tile grid, and the room also carries a grid index Point. Position queries derive from
 * base: the area, the centre 8 tiles in, distance to the local player, and whether a tile lies in
 * the room. Layout queries derive from indices: distance from index (3,3), special edge slots and
 * adjacency. The discovered flag and demi-boss kind are mutable state that reset clears.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;

import lombok.Data;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

/**
 * Lombok generates setters only for the non-final fields, and generates equals and hashCode over
 * every field.
 */
@Data
public class RaidRoom {
    private final WorldPoint base;
    private final Point indices;

    private boolean discovered;
    private BossKind demiBoss = null;

    private static int[] constants;

    public static RaidRoom create(WorldPoint base, Point idx) {
        base = base.dx(-base.getX() % constants[0]).dy(-base.getY() % constants[0]);
        return new RaidRoom(base, idx);
    }

    public int getIndexX() {
        // Returns -1 when no index Point is set. getIndexY does the same.
        return notNull(indices) ? indices.getX() : constants[1];
    }

    public int getIndexY() {
        return notNull(indices) ? indices.getY() : constants[1];
    }

    public WorldArea getArea() {
        // Spans from base to the point 16 tiles east and 16 tiles north.
        return new WorldArea(base, base.dx(constants[0]).dy(constants[0]));
    }

    public int getBaseX() {
        return base.getX();
    }

    public int getBaseY() {
        return base.getY();
    }

    private boolean notNull(Object obj) {
        return obj != null;
    }

    public int getCenterDistance() {
        // Manhattan distance of the index from (3, 3). For example, index (5, 1) gives 2 + 2 = 4.
        return Math.abs(indices.getX() - constants[4]) + Math.abs(indices.getY() - constants[4]);
    }

    public WorldPoint getCenter() {
        return base.dx(constants[2]).dy(constants[2]);
    }

    public int getDistanceToPlayer() {
        return getCenter().distanceTo(Players.getLocal());
    }

    public boolean containsPoint(WorldPoint target) {
        // Snaps the target the same way create does and compares the result with base. For
        // example, (3213, 5621) snaps to (3200, 5616), so it matches a room with that base.
        final WorldPoint alignedTarget = target.dx(-target.getX() % constants[0]).dy(-target.getY() % constants[0]);
        return alignedTarget.equals(base);
    }

    // True for every room except the one at index (3, 3).
    public boolean isOffCenter() {
        return !(isEqual(indices.getX(), constants[4]) && (!notEqual(indices.getY(), constants[4])));
    }

    public boolean isSpecialSlot() {
        final Point idx = this.getIndices();
        final int x = idx.getX();
        final int y = idx.getY();
        // A slot qualifies when x is a multiple of 6 and y is within 1 of 3, or the same with x
        // and y swapped. For example, (0, 3), (6, 2) and (4, 0) qualify, but (0, 0) does not.
        return (isZero(x % constants[3]) && !isGreater(Math.abs(y - constants[4]), constants[5]))
                || (isZero(y % constants[3]) && isAtMost(Math.abs(x - constants[4]), constants[5]));
    }

    public boolean isNeighbour(RaidRoom other) {
        final Point idx1 = this.getIndices();
        final int x1 = idx1.getX();
        final int y1 = idx1.getY();
        final Point idx2 = other.getIndices();
        final int x2 = idx2.getX();
        final int y2 = idx2.getY();
        // Rooms are neighbours only when they share a column or a row and differ by exactly 1
        // along the other axis. Diagonal rooms and the room itself are not neighbours.
        return (isEqual(x1, x2) && !notEqual(Math.abs(y1 - y2), constants[5]))
                || (isEqual(y1, y2) && isEqual(Math.abs(x1 - x2), constants[5]));
    }

    public void reset() {
        // constants[6] is 0, so discovered becomes false.
        discovered = constants[6] != 0;
        demiBoss = null;
    }

    @Override
    public String toString() {
        // Replaces the Lombok-generated text and prints "Room(" instead of the class name.
        return "Room(base=" + getBase() + ", indices=" + getIndices() + ", discovered=" + isDiscovered() + ", demiBoss=" + getDemiBoss() + ")";
    }

    @Inject
    public RaidRoom(WorldPoint base, Point indices) {
        this.base = base;
        this.indices = indices;
    }

    private boolean isZero(int discovered) {
        return discovered == 0;
    }

    private boolean isAtMost(int abs, int value) {
        return abs <= value;
    }

    private boolean isGreater(int abs, int value) {
        return abs > value;
    }

    private boolean isEqual(int one, int value) {
        return one == value;
    }

    private boolean notEqual(int one, int value) {
        return one != value;
    }

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[7];
        // constants[0] is the room edge of 16 tiles. constants[2] is the centre offset of 8, and
        // constants[4] is the central index of 3.
        constants[0] = 16;
        constants[1] = -1;
        constants[2] = 8;
        constants[3] = 6;
        constants[4] = 3;
        constants[5] = 1;
        constants[6] = 0;
    }
}
