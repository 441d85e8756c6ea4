package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.TileObject;
import net.unethicalite.api.coords.ScenePoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Entering boss room", priority = 1)
public class EnterBossRoomTask extends PrayerSwitchTask {
    private static final int FISH_ITEM_ID = NpcIds.paddlefishIds.get(0);

    // Action names and log text, decoded when the class is loaded
    private static String[] stringConstants;

    @Inject
    public EnterBossRoomTask(TaskContext ctx) {
        super(ctx, TaskStep.AFK);
    }

    @Override
    public boolean executeAction() {
        if (isZero(context.getConfig().enterBossRoom() ? 1 : 0)) {
            return false;
        }

        if (isLessOrEqual(Inventory.getCount(new int[]{FISH_ITEM_ID}), context.getConfig().abortFishAmount())) {
            TileObject portal = TileObjects.getNearest(object -> NpcIds.exitPortalIds.contains(object.getId()));
            if (isNull(portal)) {
                return false;
            }

            portal.interact(stringConstants[0]);
            return true;
        }

        TileObject portal = TileObjects.getNearest(object -> NpcIds.barrierIds.contains(object.getId()));
        if (isNull(portal)) {
            return false;
        }

        Actor boss = context.getState().getBoss();
        if (isNotNull(boss) && !isGreater(portal.distanceTo(Players.getLocal()), 5)) {
            if (isLessOrEqual(boss.getWorldArea().distanceTo(portal.getWorldLocation()), 1)) {
                Log.info(stringConstants[1]);
                return true;
            }

            portal.interact(stringConstants[2]);
            return true;
        }

        var location = ScenePoint.fromWorld(portal.getWorldLocation());
        Movement.setDestination(location.getX(), location.getY());

        return true;
    }

    static {
        stringConstants = new String[3];
        stringConstants[0] = xorDecode("", "");
        stringConstants[1] = blowfishDecrypt("", "");
        stringConstants[2] = desDecrypt("", "gsepM");
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (isLess(i, length)) {
            char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
