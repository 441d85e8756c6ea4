/*
 * Tracks one NPC's overhead icon, a protection prayer and a tick counter. It also reads a varbit
 * and turns it into a stage number. Static setup has to run in source order: initConstants fills
 * the shared constants array, and initStrings then decrypts a regex pattern and its replacement
 * text with keys derived from MD5. getHeadIconName later uses that pair to format icon names.
 * Callers drive the per-NPC state through advance, togglePrayer and setPrayer.
 */
package app.gauntlet.prayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import net.runelite.api.HeadIcon;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.rs.api.RSNPCComposition;
import net.unethicalite.api.game.Vars;

@SuppressWarnings({"RedundantIfStatement", "ClarifyNegatedIfBranchCode"})
@Getter
public class NpcOverheadTracker {
    private static int[] constants;

    // Both this field and varbitDivisor read constants. Static initialisers run in textual order,
    // so the static block has to stay above the varbitDivisor declaration.
    private static final int varbitId;
    static {
        initConstants();
        initStrings();
        varbitId = constants[2];
    }

    private static final int varbitDivisor = constants[3];

    // Maps the varbit value onto stage 1 to 3; values outside 1..998 count as stage 3.
    public int getStage() {
        int val = Vars.getBit(varbitId);
        // Uses integer division by 333. For example, 400 gives 1 and later becomes stage 2, while
        // 332 gives 0 and becomes stage 1.
        int stage = val / varbitDivisor;

        if (!(isPositive(val)) || isAtLeast(val, constants[4])) {
            stage = constants[5];
        } else {
            stage += constants[1];
        }

        return stage;
    }

    private boolean isPositive(int val) {
        return val > 0;
    }

    private boolean isAtLeast(int val, int value) {
        return val >= value;
    }

    // Fixed at construction. The other per-NPC fields are updated by the methods below.
    private final NPC npc;
    private int sequence;
    private int ticks;
    private HeadIcon headIcon;
    private Prayer currentPrayer;
    // Filled by initStrings. Index 0 holds the pattern and index 1 holds the replacement used in
    // getHeadIconName.
    private static String[] regexPairs;

    public NpcOverheadTracker(NPC npc) {
        this.npc = npc;
        // Each new tracker starts on the missiles prayer.
        currentPrayer = Prayer.PROTECT_FROM_MISSILES;
    }

    public HeadIcon getHeadIcon() {
        if (notNull(npc)) {
            if (notNull(npc.getComposition())) {
                short[] headIcons = ((RSNPCComposition) npc.getComposition()).getRsOverheadIcons();
                if (notNull(headIcons)) {
                    // Only the first overhead entry is read, and it is used as an ordinal into
                    // HeadIcon. If the NPC, its composition or the array is null, the icon cached
                    // from the last successful read is returned instead, which is null if no read
                    // has succeeded.
                    headIcon = HeadIcon.values()[headIcons[constants[0]]];
                }
            }
        }

        return headIcon;
    }

    public String getHeadIconName() {
        String str = getHeadIcon().toString();
        // Keeps the first character unchanged. The regex replacement, trim and lowercasing apply
        // only to the rest of the string.
        return str.charAt(constants[0]) +
                str.substring(constants[1]).replaceAll(regexPairs[constants[0]], regexPairs[constants[1]]).trim().toLowerCase();
    }

    public void setPrayer(Prayer prayer) {
        this.currentPrayer = prayer;
    }

    public void togglePrayer() {
        // Switches between missiles and magic. Any other current prayer, including null, becomes
        // missiles.
        currentPrayer = isSame(currentPrayer, Prayer.PROTECT_FROM_MISSILES) ? Prayer.PROTECT_FROM_MAGIC : Prayer.PROTECT_FROM_MISSILES;
    }

    private boolean isSame(Prayer prayer, Prayer missiles) {
        return prayer == missiles;
    }

    public void advance(int updateSequence) {
        // Counts one tick per call and stores the latest sequence number passed in.
        this.ticks += constants[1];
        this.sequence = updateSequence;
    }

    private boolean notNull(Object npc) {
        return npc != null;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 6099;
        constants[3] = 333;
        constants[4] = 999;
        constants[5] = 3;
        constants[6] = 2;
        constants[7] = 8;
    }

    private static void initStrings() {
        regexPairs = new String[constants[6]];
        regexPairs[constants[0]] = decryptDes("j8NG+QMB9+4=", "Evdlp");
        regexPairs[constants[1]] = decryptBlowfish("T0sZopx6jSk=", "IBeMx");
    }

    private static String decryptDes(String str, String password) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the password.
            SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest
                            .getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                    constants[7]), "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key2);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure prints the stack trace and yields null.
            return null;
        }
    }

    private static String decryptBlowfish(String str, String password) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher decryptCipher = Cipher.getInstance("Blowfish");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
