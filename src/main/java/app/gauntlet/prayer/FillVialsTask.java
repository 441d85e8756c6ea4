/*
 * Uses a vial from the inventory on a nearby water pump during the first-rotation,
 * boss-preparation and T3-staff steps. A call does nothing while the NpcTimerTracker reports a
 * spawn timer, or while the context still has pending items. After using a vial, it sets spawn
 * ticks to 3 on that same tracker, which is checked at the start of each call. The pump is matched
 * by id and by a name held in cipherStrings, decrypted once in the static block.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling Vials", priority = 3, blocking = true)
public class FillVialsTask extends BaseTask
{
    /**
     * Set by initConstants: index 0 is 3, index 1 is 0, index 2 is 1, index 3 is 2
     * (Cipher.DECRYPT_MODE) and index 4 is 8, the DES key length in bytes.
     */
    private static int[] constants;
    private static String[] cipherStrings;
    /**
     * Injected tracker whose timer both gates this task and is set by it.
     */
    private final NpcTimerTracker timers;
    
    private static String decryptString(final String cipherText, final String encKey) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(encKey.getBytes(StandardCharsets.UTF_8)), FillVialsTask.constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(FillVialsTask.constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNull(final Object object) {
        return object == null;
    }
    
    @Inject
    public FillVialsTask(final TaskContext ctx, final NpcTimerTracker timers) {
        super(ctx, TaskStep.FIRST_ROTATION_CREATE, TaskStep.PREPARE_BOSS_FIGHT, TaskStep.CREATING_T3_STAFF);
        this.timers = timers;
    }
    
    @Override
    public boolean executeAction() {
        if (isNonZero(this.timers.hasSpawnTimer() ? 1 : 0)) {
            return FillVialsTask.constants[1] != 0;
        }
        // Any pending item makes the call return false without acting.
        if (isZero(context.getPendingItems().isEmpty() ? 1 : 0)) {
            return FillVialsTask.constants[1] != 0;
        }
        final Item vial = Inventory.getFirst(ItemType.VIAL.getItemIds());
        final TileObject well = TileObjects.getNearest(obj -> {
            final int n;
            // Needs a pump id and an exact name match with cipherStrings[0]; the 1-or-0 value is
            // tested by its low bit.
            if (isNonZero(NpcIds.waterPumpIds.contains(obj.getId()) ? 1 : 0) && isNonZero(obj.getName().equals(FillVialsTask.cipherStrings[FillVialsTask.constants[1]]) ? 1 : 0)) {
                n = FillVialsTask.constants[2];
            }
            else {
                n = FillVialsTask.constants[1];
            }
            return (n & 0x1) != 0x0;
        });
        // Needs both a pump and a vial; if either is missing, the call returns false and leaves
        // the timer as it was.
        if (isNotNull(well) && !isNull(vial)) {
            vial.useOn(well);
            // constants[0] is 3, so 3 spawn ticks are set after each use.
            this.timers.setSpawnTicks(FillVialsTask.constants[0]);
            return FillVialsTask.constants[2] != 0;
        }
        return FillVialsTask.constants[1] != 0;
    }
    
    /**
     * One slot, since constants[2] is 1; the decrypted pump name goes at index 0.
     */
    private static void initStrings() {
        (cipherStrings = new String[FillVialsTask.constants[2]])[FillVialsTask.constants[1]] = decryptString("", "Ftect");
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    // Index and flag constants used throughout this task
    private static void initConstants() {
        (constants = new int[5])[0] = "   ".length();
        FillVialsTask.constants[1] = ((0x9A ^ 0x8D ^ (0xA4 ^ 0x92)) & (0x20 ^ 0x36 ^ (0x3D ^ 0xA) ^ -" ".length()));
        FillVialsTask.constants[2] = " ".length();
        FillVialsTask.constants[3] = "  ".length();
        FillVialsTask.constants[4] = (0xA ^ 2);
    }
    
    static {
        initConstants();
        initStrings();
    }
}
