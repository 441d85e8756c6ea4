/*
 * Attacks the nearest living NPC from one of two id rows in NpcIds while the task context is
 * active. The row is chosen from ClientState: one row when a target room other than the home room
 * is set, the other when none is. The attack click happens only when the NpcTimerTracker reports
 * no move timer and the player is standing still, and the click then sets every timer to 5. The
 * static block must fill intConstants before stringConstants, because the string table's size and
 * slot both come from it.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attack T1 Monsters", priority = 2)
public class AttackT1MonstersTask extends BaseTask {

    /**
     * Shared with other code through injection; its move timer gates clicks and is reset after
     * each click.
     */
    private final NpcTimerTracker timers;

    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    public AttackT1MonstersTask(TaskContext ctx, NpcTimerTracker timers) {
        // Registers the task only for the FIRST_ROTATION_EXPLORE step.
        super(ctx, new TaskStep[]{TaskStep.FIRST_ROTATION_EXPLORE});
        this.timers = timers;
    }

    @Override
    public boolean executeAction() {
        Player me = Players.getLocal();
        // Gives up when there is no local player or the player is already interacting with
        // something.
        if (!isNotNull(me) || isNotNull(me.getInteracting())) return false;
        if (isZero(this.context.isActive() ? 1 : 0)) {
            return 0 != 0;
        }
        int noTargetRoom;
        ClientState state = this.context.getState();
        RaidRoom targetRoom = state.getTargetRoom().orElse(null);
        // Compares by reference, so a different RaidRoom object describing the home room still
        // counts as another room.
        if (isNotNull(targetRoom) && !isSame(targetRoom, state.getHomeRoom())) {
            noTargetRoom = 0;
        } else {
            noTargetRoom = 1;
        }
        int[][] targets = NpcIds.idRows;
        // the NPC id row depends on whether a target room other than the final one exists
        int targetRow = isNonZero(noTargetRoom) ? 1 : 0;
        // Dead NPCs are skipped, and the nearest one by tile distance to the player's world
        // location wins.
        NPC threat = NPCs.getAll(targets[targetRow]).stream()
                .filter(p -> isZero(p.isDead() ? 1 : 0))
                .min(Comparator.comparingInt(p -> p.distanceTo(me.getWorldLocation())))
                .orElse(null);
        if (isNull(threat)) {
            return 0 != 0;
        }
        // When the player is moving or a move timer runs, no click is sent but the method still
        // returns true below.
        if (isZero(this.timers.hasMoveTimer() ? 1 : 0) && isZero(me.isMoving() ? 1 : 0)) {
            threat.interact(stringConstants[intConstants[1]]);
            // intConstants[2] is 0xFE ^ 0xFB = 5.
            this.timers.setAllTimers(intConstants[2]);
        }
        return 1 != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isSame(Object o, Object o2) {
        return o == o2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = ' ' - '\u001f';
        // 0x41 & ~0x41 gives 0, so the action string sits in slot 0.
        intConstants[1] = (0xFA ^ 0xBB) & ~(0xD2 ^ 0x93);
        intConstants[2] = 0xFE ^ 0xFB;
        intConstants[3] = 3 ^ 0xB;
        intConstants[4] = '\n' - '\b';
    }

    private static int[] intConstants;

    private static void initStringConstants() {
        // intConstants[0] is 1, giving a one-slot table.
        stringConstants = new String[intConstants[0]];
        stringConstants[intConstants[1]] = AttackT1MonstersTask.decryptDes5("", "");
    }

    private static String[] stringConstants;

    // decrypts a Base64 DES ciphertext with a key taken from the digest of the password
    private static String decryptDes5(String string, String string2) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] byArray = messageDigest.digest(string2.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so the digest is cut to intConstants[3] = 3 ^ 0xB = 8
            // bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(byArray, intConstants[3]), "DES");
            // intConstants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure yields null, which is what then lands in the string table.
            exception.printStackTrace();
            return null;
        }
    }
}
