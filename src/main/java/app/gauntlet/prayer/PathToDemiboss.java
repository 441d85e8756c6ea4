package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Pathing to Demiboss", priority = 1)
public class PathToDemiboss extends BaseTask {

    @Inject
    public PathToDemiboss(TaskContext context) {
        super(context, TaskStep.DEMI_BOSS_EXPLORE);
    }

    @Override
    public boolean executeAction() {
        Player p = Players.getLocal();
        // Bail out while there is no local player or it is already interacting with something, so
        // walking never cuts into an ongoing action.
        if (isNull(p) || isNotNull(p.getInteracting())) {
            return false;
        }

        // Nothing to do unless Movement.shouldWalk() reports true.
        if (isZero(Movement.shouldWalk()?1:0)) {
            return false;
        }

        BossKind demiBoss = context.getTargetDemiBoss();
        // If there is no demiboss, we're done.
        if (isNull(demiBoss)) {
            return false;
        }

        // If we already have it, we're done.
        if (isPositive(Inventory.getCount(true, demiBoss.getReward().getItemIds()))) {
            return false;
        }

        ClientState state = context.getState();
        if (isNull(state)) {
            Log.info(messages[0]);
            return false;
        }

        List<RaidRoom> demibossRoom = state.findRooms(x -> isSame(x.getDemiBoss(), demiBoss));
        // The first room matched by identity with the target demiboss wins; once the player stands
        // inside it this task returns false and does nothing more.
        if (isZero(demibossRoom.isEmpty()?1:0)) {
            RaidRoom room = demibossRoom.get(0);
            if (isZero(room.containsPoint(p.getWorldLocation())?1:0)) {
                // Far from the room compared to its distance from home: use the item if we have one, else walk home.
                if (isPositive(compare(room.getCenter().distanceTo(p), 1.5 * room.getCenter().distanceTo(state.getHomeRoom().getCenter())))) {
                    Item teleportCrystal = Inventory.getFirst(i -> NpcIds.teleportCrystalIds.contains(i.getId()));
                    if (isNotNull(teleportCrystal)) {
                        teleportCrystal.interact(messages[1]);
                    } else {
                        context.walkTo(state.getHomeRoom(), p.getWorldLocation());
                    }
                } else {
                    context.walkTo(room, p.getWorldLocation());
                }
                return true;
            }

            return false;
        }

        // With no known demiboss room, search undiscovered special-slot rooms; an empty result is
        // logged and yields false.
        List<RaidRoom> specialRooms = state.findRooms(x -> isZero(x.isDiscovered()?1:0) && isNonZero(x.isSpecialSlot()?1:0));
        if (isNonZero(specialRooms.isEmpty()?1:0)) {
            Log.info(messages[2]);
            return false;
        }

        // Sort by proximity
        specialRooms.sort(Comparator.comparingInt(x -> x.getBase().distanceTo(p.getWorldLocation())));

        // Take the closest
        RaidRoom room = specialRooms.get(0);
        Log.info(messages[3]);
        return context.walkTo(room, p.getWorldLocation());
    }

    private static String[] messages = new String[4];

    private static int[] constants = null;
    static {
        // initConstants must run first, because the decrypt helpers read constants while messages
        // are filled.
        initConstants();
        initMessages();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int val) {
        return val == 0;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isNonZero(int val) {
        return val != 0;
    }

    private static boolean isPositive(int val) {
        return val > 0;
    }

    /**
     * Any comparison with NaN falls through to -1.
     */
    private static int compare(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    // Decodes an encrypted string constant.
    private static String decryptBlowfish(String s, String key) {
        try {
            javax.crypto.spec.SecretKeySpec sks = new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance(
                    "MD5").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "Blowfish");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], sks);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes an encrypted string constant.
    private static String decryptDes(String s, String key) {
        try {
            // constants[5] is 8: the 16-byte MD5 digest is cut to the 8 bytes a DES key takes,
            // while Blowfish above keeps all 16.
            javax.crypto.spec.SecretKeySpec sks = new javax.crypto.spec.SecretKeySpec(Arrays.copyOf(java.security.MessageDigest.getInstance(
                    "MD5").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), constants[5]), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(constants[2], sks);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 8;
    }

    private static void initMessages() {
        messages[0] = decryptBlowfish("fZD/kobXg5SLb7iVXg2nQfz4i9AZWGTn", "YDDYe");
        messages[1] = decryptDes("91iHFJhlr5VbCKg/6N7jHg==", "yksql");
        messages[2] = decryptDes("F1HokZ8yhnNM3Tv2tLyDnapfAWKrORdw", "Qpoci");
        messages[3] = decryptDes("B9wmo66R3OoxfE4NDgd0t4fSFI8zgYJphchDc/uanWA=", "pgOQr");
    }

}
