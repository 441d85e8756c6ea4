package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.plugins.gauntlet.GauntletConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Starting a gauntlet", priority = 3, blocking = true)
public class StartGauntletTask extends BaseTask {
    private final GauntletConfig config;
    private static String[] strings;
    private static int[] numbers;
    private int waitTicks = StartGauntletTask.numbers[1];

    @Override
    public boolean executeAction() {
        if (isNotNull(Inventory.getFirst(item -> Arrays.stream(context.getConfig().alching().split(StartGauntletTask.strings[StartGauntletTask.numbers[6]])).anyMatch(s -> s.trim().equals(String.valueOf(item.getId()))))) && isTrue(Magic.canCast(SpellBook.Standard.HIGH_LEVEL_ALCHEMY) ? 1 : 0)) {
            return StartGauntletTask.numbers[1] != 0;
        } else {
            if (isTrue(this.config.waitAfterAttempt() ? 1 : 0) && isPositive(this.waitTicks)) {
                this.waitTicks -= StartGauntletTask.numbers[0];
                return StartGauntletTask.numbers[0] != 0;
            }
            if (isTrue(Dialog.isViewingOptions() ? 1 : 0) && isTrue(Dialog.hasOption(StartGauntletTask.strings[StartGauntletTask.numbers[1]]) ? 1 : 0)) {
                Dialog.chooseOption(new String[]{StartGauntletTask.strings[StartGauntletTask.numbers[0]]});
                "".length();
                return StartGauntletTask.numbers[0] != 0;
            }
            if (isTrue(Dialog.canContinue() ? 1 : 0)) {
                Dialog.continueSpace();
                return StartGauntletTask.numbers[0] != 0;
            }
            final TileObject entrance = TileObjects.getNearest(new int[]{StartGauntletTask.numbers[2]});
            if (isNotNull(entrance)) {
                entrance.interact(isTrue(context.getConfig().useAlternateEntrance() ? 1 : 0) ? StartGauntletTask.numbers[0] : StartGauntletTask.numbers[1]);
                this.sleep(StartGauntletTask.numbers[3]);
                this.waitTicks = Rand.nextInt(StartGauntletTask.numbers[4], StartGauntletTask.numbers[5]);
                return StartGauntletTask.numbers[0] != 0;
            }
            return StartGauntletTask.numbers[1] != 0;
        }
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    @Inject
    public StartGauntletTask(final TaskContext taskContext, final GauntletConfig config) {
        super(taskContext, new TaskStep[]{TaskStep.OUTSIDE});
        this.config = config;
    }

    private static boolean isLess(final int value, final int other) {
        return value < other;
    }

    // Decrypts a Base64 string with a cipher keyed by the digest of the given key
    private static String decrypt(final String encoded, final String keyText) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(StartGauntletTask.numbers[6], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    static {
        initNumbers();
        initStrings();
    }

    private static void initNumbers() {
        (numbers = new int[8])[0] = " ".length();
        StartGauntletTask.numbers[1] = (0xFB ^ 0xC5) & ~(0x18 ^ 0x26);
        StartGauntletTask.numbers[2] = (~0x2200 & 0xB3DC);
        StartGauntletTask.numbers[3] = (0x8E ^ 0x84);
        StartGauntletTask.numbers[4] = (0xE2 ^ 0xB7 ^ (0xF3 ^ 0xB2));
        StartGauntletTask.numbers[5] = " ".length() ^ (0xEA ^ 0x8F);
        StartGauntletTask.numbers[6] = "  ".length();
        StartGauntletTask.numbers[7] = "   ".length();
    }

    // Decodes a Base64 string whose characters are XOR-ed with the given key
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        String result = "";
        final char[] keyChars = key.toCharArray();
        int n = StartGauntletTask.numbers[1];
        final char[] chars = encoded.toCharArray();
        for (int length = chars.length, i = StartGauntletTask.numbers[1]; isLess(i, length); ++i) {
            final char c = chars[i];
            String next = result;
            next = next.concat(String.valueOf((char) (c ^ keyChars[n++ % keyChars.length])));
            "".length();
            result = next;
            "".length();
            if (4 == 2) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static void initStrings() {
        (strings = new String[StartGauntletTask.numbers[7]])[StartGauntletTask.numbers[1]] = decrypt("", "");
        StartGauntletTask.strings[StartGauntletTask.numbers[0]] = xorDecode("", "");
        StartGauntletTask.strings[StartGauntletTask.numbers[6]] = decrypt("", "");
    }
}
