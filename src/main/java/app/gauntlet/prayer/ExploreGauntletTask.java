/*
 * Moves the player through the gauntlet rooms by interacting with tile objects whose ids come from
 * NpcIds.quadArray36101. It acts only when the player exists, is idle and not interacting, and
 * ClientState has a target room. The destination is that target room, unless no discovered room
 * yet holds the context's target demi-boss and an undiscovered, non-special neighbour of the
 * current room exists, in which case the first such neighbour is chosen. Among the matching
 * objects inside the current room, the one nearest the destination's centre is clicked, with ties
 * going to the one nearest the player.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Exploring the gauntlet", priority = 1)
public class ExploreGauntletTask extends BaseTask {

    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public ExploreGauntletTask(TaskContext ctx) {
        // Active only during the FIRST_ROTATION_EXPLORE step, like the attack task.
        super(ctx, new TaskStep[]{TaskStep.FIRST_ROTATION_EXPLORE});
    }

    @Override
    public boolean executeAction() {
        Player player = Players.getLocal();
        ClientState state = this.context.getState();
        // Returns false while the player is moving, so a new click is only sent once the last walk
        // has ended.
        if (!isNotNull(player) || !isNotNull(state) || !isZero(player.isMoving() ? 1 : 0) || isNotNull(player.getInteracting())) {
            return 0 != 0;
        }
        Optional<RaidRoom> roomOp = state.getTargetRoom();
        if (isNonZero(roomOp.isEmpty() ? 1 : 0)) {
            // With no target room set, the task logs the string in slot 0 and does nothing else.
            Log.info(stringConstants[intConstants[1]]);
            return 0 != 0;
        }
        RaidRoom currentRoom = state.getCurrentRoom();
        if (!isNotNull(currentRoom)) {
            return 0 != 0;
        }
        // findFirst keeps the order getAdjacentRooms returns, so that order decides which
        // unexplored neighbour is tried first.
        Optional<RaidRoom> targetRoom = state.getAdjacentRooms(currentRoom)
                .stream()
                .filter(room -> isZero(room.isDiscovered() ? 1 : 0) && isNonZero(!room.isSpecialSlot() ? 1 : 0))
                .findFirst();
        BossKind targetBoss = this.context.getTargetDemiBoss();
        RaidRoom target = roomOp.get();
        // head for an unexplored neighbour while no explored room holds the target demi-boss
        if (isNonZero(state.findRooms(room -> isNonZero(room.isDiscovered() ? 1 : 0) && isSame(room.getDemiBoss(), targetBoss)).isEmpty() ? 1 : 0) && isNonZero(targetRoom.isPresent() ? 1 : 0)) {
            target = targetRoom.get();
        }
        // Objects are ranked against this area's centre, not against the room itself.
        WorldArea targetArea = target.getArea();
        Comparator<TileObject> comparator = Comparator.comparingInt(o -> (int) o.getWorldLocation().distanceToHypotenuse(player.getWorldLocation()));
        // Both distances are truncated to int, so objects whose distances differ by less than a
        // tile compare equal and fall through to the player-distance tie-break.
        Comparator<TileObject> composed = Comparator.comparingInt(o -> (int) targetArea.getCenter().distanceToHypotenuse(o.getWorldLocation()));
        // Only objects standing in the current room qualify; if none do, nothing is clicked.
        Optional<TileObject> bestTable = TileObjects.getAll(NpcIds.quadArray36101)
                .stream()
                .filter(tile -> currentRoom.containsPoint(tile.getWorldLocation()))
                .min(composed.thenComparing(comparator));
        bestTable.ifPresent(crystal -> crystal.interact(stringConstants[intConstants[0]]));
        // intConstants[0] is 1, so the method returns true on every path that reaches here,
        // whether or not a click was sent.
        return intConstants[0] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isSame(Object o, Object o2) {
        return o == o2;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        // The values work out to 1, 0, 2 and 8: the action slot, the log slot, the table size with
        // decrypt mode, and the key length.
        intConstants[0] = "A".length();
        intConstants[1] = (0x95 ^ 0xB9) & ~(0x95 ^ 0xB9);
        intConstants[2] = 6 - 4;
        intConstants[3] = 3 ^ 0xB;
    }

    private static int[] intConstants;

    private static void initStringConstants() {
        // Two slots: 0 holds the log message and 1 holds the interaction action.
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[1]] = ExploreGauntletTask.decodeXor("", "");
        stringConstants[intConstants[0]] = ExploreGauntletTask.decryptDes6("", "");
    }

    private static String[] stringConstants;

    // decrypts a Base64 DES ciphertext with a key taken from the digest of the password
    private static String decryptDes6(String string, String string2) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] byArray = messageDigest.digest(string2.getBytes(StandardCharsets.UTF_8));
            // The key is the first 8 bytes of the digest, the length DES requires.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(byArray, intConstants[3]), "DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    // Base64-decodes the source, then XORs it with the repeating key
    private static String decodeXor(String sourceStr, String keyStr) {
        // The source is first decoded from Base64 and read back as UTF-8 text, so the XOR runs
        // over characters, not raw bytes.
        sourceStr = new String(Base64.getDecoder().decode(sourceStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder resultSb = new StringBuilder();
        char[] keyChars = keyStr.toCharArray();
        // Starts at 0 and is never reset, so the key repeats; for example, a 3-character key
        // applies key characters 0, 1, 2, 0, 1 to a 5-character source.
        int keyIndex = intConstants[1];
        char[] charArray = sourceStr.toCharArray();
        int n = charArray.length;
        int n2 = intConstants[1];
        // Visits each source character exactly once, from index 0 up to the length.
        while (ExploreGauntletTask.isLessThan(n2, n)) {
            char sourceChar = charArray[n2];
            resultSb.append((char) (sourceChar ^ keyChars[keyIndex++ % keyChars.length]));
            ++n2;
        }
        return String.valueOf(resultSb);
    }
}
