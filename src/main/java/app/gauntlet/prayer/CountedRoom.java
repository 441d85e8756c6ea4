/*
 * Describes a 16-tile room, like its parent class, with an added integer counter. Callers may set
 * the counter, add to it, or step it down by one.
 */
package app.gauntlet.prayer;

import lombok.Getter;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;

@Getter
public class CountedRoom extends RaidRoom {
	private int count;

	private static int[] constants;

	public static CountedRoom createCounted(WorldPoint base, Point idx) {
		// Snaps base down to its 16-tile grid corner. For example, x 3205 gives 3205 % 16 = 5, so
		// base moves to x 3200; y is handled the same way.
		base = base.dx(-base.getX() % constants[0]).dy(-base.getY() % constants[0]);
		return new CountedRoom(base, idx);
	}

	public void setCount(int val) {
		this.count = val;
	}

	public void addToCount(int count){
		this.count += count;
	}

	public void decrementCount(){
		// Subtracts constants[1], which is 1.
		this.count -= constants[1];
	}

	public CountedRoom (WorldPoint base, Point indices){
		super (base, indices);
	}

	static {
		initConstants();
	}

	private static void initConstants() {
		constants = new int[2];
		constants[0] = 16;
		constants[1] = 1;
	}
}
