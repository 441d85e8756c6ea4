/*
 * Picks up fish in the home room and then cooks them, one step per call, during the boss-fight
 * preparation step. While any fish lies in the home room and the inventory has a free slot, it
 * picks one up. After that it uses the nearest cooking range, first eating a paddlefish if
 * Hitpoints is low. The room's stored count is refreshed from the ground fish each call.
 * lastFishCount carries the carried-fish count between calls, so a falling count makes the task
 * wait a tick instead of clicking the range again.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

/**
 * Singleton, so one lastFishCount is kept across every call made through the injector.
 */
@TaskDesc(name = "Cooking food", priority = 4, blocking = true)
@Singleton
public class CookFishTask extends BaseTask
{
    /**
     * Filled by initConstants: index 0 is 1 and index 1 is 0, used both as array indexes and,
     * compared with 0, as true and false; index 2 is Integer.MAX_VALUE, index 3 is 20, index 4 is
     * 2 and index 5 is 3.
     */
    private static int[] constants;
    /**
     * Three interaction option names, decoded once in the static block; a slot holds null if its
     * decryptString call threw.
     */
    private static String[] cipherStrings;
    /**
     * Carried fish count from an earlier call; Integer.MAX_VALUE means none is recorded, so the
     * next nonzero count can never count as a decrease.
     */
    private int lastFishCount;
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isPositive(final int i) {
        return i > 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isNotNull(final Object object) {
        return object != null;
    }
    
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isNull(final Object object) {
        return object == null;
    }
    
    @Inject
    public CookFishTask(final TaskContext ctx) {
        super(ctx, TaskStep.PREPARE_BOSS_FIGHT);
        this.lastFishCount = CookFishTask.constants[2];
    }
    
    /**
     * Hashes encKey with MessageDigest, uses the digest as the SecretKeySpec key and decrypts the
     * Base64-decoded text; constants[4] is 2, the value of Cipher.DECRYPT_MODE. Any exception is
     * printed and the result is null.
     */
    private static String decryptString(final String cipherText, final String encKey) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(encKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(CookFishTask.constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // Base64-decodes the text, then XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // Both indexes start at constants[1], which is 0; the key index wraps by modulo, so with a
        // 3-char key, text position 4 uses key char 1.
        int keyIndex = CookFishTask.constants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = CookFishTask.constants[1];
        while (isLess(index, length)) {
            final char ch = chars[index];
            builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
            if (-" ".length() >= "  ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    static {
        // Constants must be set first, since initStrings and both decoders index into the
        // constants array.
        initConstants();
        initStrings();
    }
    
    @Override
    public boolean executeAction() {
        final CountedRoom homeRoom = context.getState().getHomeRoom();
        // Fish lying on the ground inside the home room
        final List<TileItem> fish = TileItems.getAll(item -> {
            final int n;
            // The predicate builds 1 or 0 and tests its low bit, so it is true only for an item
            // that is inside the home room and carries a FISH item id.
            if (isNonZero(homeRoom.containsPoint(item.getWorldLocation()) ? 1 : 0) && isNonZero(FishType.FISH.getItemIds().contains(item.getId()) ? 1 : 0)) {
                n = CookFishTask.constants[0];
            }
            else {
                n = CookFishTask.constants[1];
            }
            return (n & 0x1) != 0x0;
        });
        // Picks up the first listed fish, then recounts the ground fish after the interact call so
        // the room count reflects the pickup if it has already happened.
        if (isPositive(fish.size()) && isPositive(Inventory.getFreeSlots())) {
            fish.get(CookFishTask.constants[1]).interact(CookFishTask.cipherStrings[CookFishTask.constants[1]]);
            homeRoom.setCount(TileItems.getAll(item -> {
                final int n;
                if (isNonZero(homeRoom.containsPoint(item.getWorldLocation()) ? 1 : 0) && isNonZero(FishType.FISH.getItemIds().contains(item.getId()) ? 1 : 0)) {
                    n = CookFishTask.constants[0];
                }
                else {
                    n = CookFishTask.constants[1];
                }
                return (n & 0x1) != 0x0;
            }).size());
            return CookFishTask.constants[0] != 0;
        }
        // Reached when no ground fish is left or the inventory is full; the count comes from the
        // list already fetched.
        homeRoom.setCount(fish.size());
        final int count = FishType.FISH.getCount();
        // With no fish carried, lastFishCount goes back to Integer.MAX_VALUE so the next batch
        // starts fresh, and the call returns false.
        if (isZero(count)) {
            this.lastFishCount = CookFishTask.constants[2];
            return CookFishTask.constants[1] != 0;
        }
        // Example: from MAX, a count of 6 is not lower, so the range is used. On the next call 6
        // is lower, so it is stored and the task sleeps. Then 5 is lower than 6, so it sleeps
        // again. A count that stays at 6 falls through and uses the range again.
        if (isLess(count, this.lastFishCount)) {
            this.lastFishCount = count;
            Time.sleepTick();
            return CookFishTask.constants[0] != 0;
        }
        final TileObject fire = TileObjects.getNearest(obj -> NpcIds.cookingRangeIds.contains(obj.getId()));
        if (isNull(fire)) {
            return CookFishTask.constants[1] != 0;
        }
        if (isNull(Players.getLocal())) {
            return CookFishTask.constants[1] != 0;
        }
        // Eats when boosted Hitpoints is more than constants[3] (20) below the base level, so at
        // base 99 only below 79; without a paddlefish it skips eating and still cooks.
        if (isLess(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS) - CookFishTask.constants[3])) {
            final Item food = Inventory.getFirst(item -> NpcIds.paddlefishIds.contains(item.getId()));
            if (isNotNull(food)) {
                food.interact(CookFishTask.cipherStrings[CookFishTask.constants[0]]);
            }
        }
        // Uses option cipherStrings[2] on the range and returns true; lastFishCount is not changed
        // on this path.
        fire.interact(CookFishTask.cipherStrings[CookFishTask.constants[4]]);
        return CookFishTask.constants[0] != 0;
    }
    
    // Index and flag constants used throughout this task
    private static void initConstants() {
        (constants = new int[6])[0] = " ".length();
        CookFishTask.constants[1] = ((1 ^ 0x1C) & ~(0xD8 ^ 0xC5));
        CookFishTask.constants[2] = (~0 & 0x7FFFFFFF);
        CookFishTask.constants[3] = (0x88 ^ 0x9C);
        CookFishTask.constants[4] = "  ".length();
        CookFishTask.constants[5] = "   ".length();
    }
    
    /**
     * The array has constants[5], or 3, slots: slot 0 comes from decryptString, slots 1 and 2 from
     * xorDecode.
     */
    private static void initStrings() {
        (cipherStrings = new String[CookFishTask.constants[5]])[CookFishTask.constants[1]] = decryptString("", "");
        CookFishTask.cipherStrings[CookFishTask.constants[0]] = xorDecode("", "");
        CookFishTask.cipherStrings[CookFishTask.constants[4]] = xorDecode("", "");
    }
}
