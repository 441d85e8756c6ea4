/*
 * Drops fish from the inventory while the player stands still inside the home room, during the
 * first-rotation and T3-staff creation steps. A player outside the room is walked back first, and
 * that call ends there. Each fish dropped adds one to the home room's count, so the count follows
 * the fish put on the room floor. The single interact option name is held in cipherStrings and
 * DES-decrypted by the static initializer.
 */
package app.gauntlet.prayer;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping some fish", blocking = true, priority = 10)
public class DropFishTask extends BaseTask
{
    private static String[] cipherStrings;
    /**
     * Set by initConstants: index 0 is 2 (Cipher.DECRYPT_MODE), index 1 is 0, index 2 is 1, index
     * 3 is 6 and index 4 is 8; 0 and 1 also act as false and true.
     */
    private static int[] constants;
    
    private static String decryptString(final String cipherText, final String encKey) {
        try {
            // The digest is cut to constants[4] bytes, 8, the key size DES takes; any exception
            // prints its stack trace and gives null.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(encKey.getBytes(StandardCharsets.UTF_8)), DropFishTask.constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DropFishTask.constants[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    static {
        initConstants();
        initStrings();
    }
    
    private static boolean isGreater(final int i, final int j) {
        return i > j;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    @Inject
    public DropFishTask(final TaskContext ctx) {
        super(ctx, TaskStep.FIRST_ROTATION_CREATE, TaskStep.CREATING_T3_STAFF);
    }
    
    @Override
    public boolean executeAction() {
        final Player player = Players.getLocal();
        // Acts only while the context is active and the player is not moving; otherwise the call
        // returns false.
        if (isNonZero(context.isActive() ? 1 : 0) && !isNonZero(player.isMoving() ? 1 : 0)) {
            if (isZero(context.getState().getHomeRoom().containsPoint(player.getWorldLocation()) ? 1 : 0)) {
                // Walking counts as this call's action and returns true; dropping waits for a
                // later call.
                context.walkTo(context.getState().getHomeRoom(), player.getWorldLocation());
                return DropFishTask.constants[2] != 0;
            }
            final List<Item> fish = Inventory.getAll(i -> FishType.FISH.getItemIds().contains(i.getId()));
            // No fish carried returns false.
            if (isNonZero(fish.isEmpty() ? 1 : 0)) {
                return DropFishTask.constants[1] != 0;
            }
            final ClientState state = context.getState();
            // i counts drops and is raised before the check, so fish 1 to 6 are dropped and
            // reaching a seventh returns true, leaving the rest for the next call.
            int i = DropFishTask.constants[1];
            // Drops at most six fish per call
            for (final Item item : fish) {
                ++i;
                if (isGreater(i, DropFishTask.constants[3])) {
                    return DropFishTask.constants[2] != 0;
                }
                item.interact(DropFishTask.cipherStrings[DropFishTask.constants[1]]);
                // One added per drop, matching the single fish each interact call drops.
                state.getHomeRoom().addToCount(DropFishTask.constants[2]);
            }
            // Returns false when all listed fish, six or fewer, were handled in this call.
            return DropFishTask.constants[1] != 0;
        }
        return DropFishTask.constants[1] != 0;
    }
    
    /**
     * One slot, since constants[2] is 1; the decrypted option name goes at index constants[1], 0.
     */
    private static void initStrings() {
        (cipherStrings = new String[DropFishTask.constants[2]])[DropFishTask.constants[1]] = decryptString("", "");
    }
    
    // Index and flag constants used throughout this task
    private static void initConstants() {
        (constants = new int[5])[0] = (0x11 ^ 0x13);
        DropFishTask.constants[1] = ((0xAE ^ 0x87 ^ (0x13 ^ 0x1C)) & (0x67 ^ 0x12 ^ (0x42 ^ 0x11) ^ -" ".length()));
        DropFishTask.constants[2] = " ".length();
        DropFishTask.constants[3] = (0xBA ^ 0xBC);
        DropFishTask.constants[4] = (0xA1 ^ 0xA9);
    }
}
