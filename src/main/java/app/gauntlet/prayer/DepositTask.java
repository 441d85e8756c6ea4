package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.DepositBox;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Depositing", priority = 25, blocking = true)
public class DepositTask extends BaseTask
{
	private static int[] intConstants;

	private static boolean isZero(final int n) {
		return n == 0;
	}

	@Inject
	public DepositTask(final TaskContext taskContext) {
		super(taskContext, new TaskStep[] { TaskStep.OUTSIDE });
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initInts() {
		(DepositTask.intConstants = new int[6])[0] = (" ".length());
		DepositTask.intConstants[1] = (" ".length() & (" ".length() ^ -" ".length()));
		DepositTask.intConstants[2] = (0x8f ^ 0x87 ^ (0xd7 ^ 0xc4));
		DepositTask.intConstants[3] = "  ".length();
		DepositTask.intConstants[4] = (0xbe ^ 0xc4 ^ (0x6c ^ 0x1c));
		DepositTask.intConstants[5] = (~0x4108 & 0xcdfe);
	}

	static {
		initInts();
	}

	@Override
	public boolean isActive() {
		if (isZero(context.getConfig().deposit() ? 1 : 0)) {
			return DepositTask.intConstants[1] != 0;
		}
		else {
			final int freeSlots = Inventory.getFreeSlots();
			if (isGreaterOrEqual(freeSlots, DepositTask.intConstants[2])) {
				return DepositTask.intConstants[1] != 0;
			}
			else if (isNonZero(DepositBox.isOpen() ? 1 : 0)) {
				DepositBox.depositInventory();
				DepositBox.close();
				this.sleep(DepositTask.intConstants[3]);
				return DepositTask.intConstants[0] != 0;
			}
			else if (isGreaterOrEqual(freeSlots, DepositTask.intConstants[4])) {
				return DepositTask.intConstants[1] != 0;
			}
			else {
				final TileObject nearest = TileObjects.getNearest(new int[] { DepositTask.intConstants[5] });
				if (isNull(nearest)) {
					return DepositTask.intConstants[1] != 0;
				}
				nearest.interact(DepositTask.intConstants[1]);
				return DepositTask.intConstants[0] != 0;
			}
		}
	}
}
