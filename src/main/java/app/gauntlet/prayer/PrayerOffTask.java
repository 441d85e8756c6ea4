/*
 * Switches off active prayers, one per call, while the local player is inside the home room,
 * during the first-rotation, boss-preparation and T3-staff steps. It walks Prayer.values() in
 * order and toggles the first prayer that Prayers reports as enabled, then returns true. It
 * returns false when there is no player, the player is outside the room, or no prayer is on.
 * isPrayerActive returns true in every case.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(priority = 10, name = "Turning off prayers")
public class PrayerOffTask extends BaseTask
{
    /**
     * Set by initConstants: index 0 is 3, index 1 is 0, index 2 is 1 and index 3 is 2; 0 and 1
     * also act as false and true.
     */
    private static int[] constants;
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNull(final Object object) {
        return object == null;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    @Inject
    public PrayerOffTask(final TaskContext ctx) {
        super(ctx, TaskStep.FIRST_ROTATION_CREATE, TaskStep.PREPARE_BOSS_FIGHT, TaskStep.CREATING_T3_STAFF);
    }
    
    @Override
    public boolean executeAction() {
        final Player player = Players.getLocal();
        if (isNull(player)) {
            return PrayerOffTask.constants[1] != 0;
        }
        if (isZero(context.getState().getHomeRoom().containsPoint(player.getWorldLocation()) ? 1 : 0)) {
            return PrayerOffTask.constants[1] != 0;
        }
        // Turns off the first enabled prayer found
        final Prayer[] values;
        final int length = (values = Prayer.values()).length;
        // With two prayers on, the first two calls each toggle one and return true, and the third
        // finds none and returns false.
        int i = PrayerOffTask.constants[1];
        while (isLess(i, length)) {
            final Prayer prayer = values[i];
            if (isNonZero(Prayers.isEnabled(prayer) ? 1 : 0)) {
                Prayers.toggle(prayer);
                return PrayerOffTask.constants[2] != 0;
            }
            ++i;
            "".length();
            if ("  ".length() < -" ".length()) {
                return ((0xEB ^ 0xB3) & ~(0xBC ^ 0x84) & 1) != 0x0;
            }
        }
        return PrayerOffTask.constants[1] != 0;
    }
    
    private static boolean isLess(final int x, final int y) {
        return x < y;
    }
    
    // Index and flag constants used throughout this task
    private static void initConstants() {
        (constants = new int[4])[0] = "   ".length();
        PrayerOffTask.constants[1] = ((0x29 ^ 0x60 ^ (0x26 ^ 0x28)) & (0x6D ^ 0x38 ^ (0xAD ^ 0xBF) ^ -" ".length()));
        PrayerOffTask.constants[2] = " ".length();
        PrayerOffTask.constants[3] = (" ".length() << " ".length());
    }
    
    @Override
    public boolean isPrayerActive() {
        return PrayerOffTask.constants[2] != 0;
    }
    
    static {
        initConstants();
    }
}
