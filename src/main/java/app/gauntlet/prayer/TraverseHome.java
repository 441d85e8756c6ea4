package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.util.Arrays;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Traversing home", priority = 5)
public class TraverseHome extends BaseTask {

    @Inject
    public TraverseHome(TaskContext context) {
        super(context, TaskStep.DEMI_BOSS_EXPLORE, TaskStep.EXTRA_FOOD_EXPLORE);
    }

    @Override
    public boolean executeAction() {
        Player p = Players.getLocal();
        if (isNull(p)) {
            return false;
        }

        // With a demiboss targeted but no crystal orbs, stay put.
        if (isNotNull(context.getTargetDemiBoss()) && isZero(FishType.CRYSTAL_ORB.getCount())) {
            return false;
        }

        // True only while prep is incomplete and either the tier 3 staff is still needed or the
        // tier 3 teleport home is not enabled.
        boolean keepGathering = isZero(context.isPrepComplete()?1:0) && (isZero(!context.needsItem(ItemType.TIER_3_STAFF)?1:0) || isZero(canUseT3Teleport()?1:0));

        Item teleportCrystal = Inventory.getFirst(i -> NpcIds.teleportCrystalIds.contains(i.getId()));
        // Stay out while gathering with at least 30 shards and room left in the inventory; at 29
        // shards, or a full inventory, the task heads home.
        if (isNonZero(keepGathering?1:0)
                && isAtLeast(FishType.CRYSTAL_SHARD.getCount(), 30)
                && isZero(Inventory.isFull()?1:0)) {
            return false;
        }

        // Without a crystal, walk home and pass on walkTo's result.
        if (isNull(teleportCrystal)) {
            Log.info(messages[0]);
            return context.walkTo(context.getState().getHomeRoom(), p.getWorldLocation());
        }


        teleportCrystal.interact(messages[1]);
        return true;
    }

    private boolean canUseT3Teleport() {
        // Both config switches must be on.
        return (isNonZero(context.getConfig().makeT3Offhand()?1:0) && isNonZero(context.getConfig().goHomeT3()?1:0));
    }

    private static String[] messages = new String[2];

    private static int[] constants = null;
    static {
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

    private static boolean isNonZero(int val) {
        return val != 0;
    }

    private static boolean isAtLeast(int val, int limit) {
        return val >= limit;
    }

    // Decodes an encrypted string constant.
    private static String decryptDes(String s, String key) {
        try {
            javax.crypto.spec.SecretKeySpec sks = new javax.crypto.spec.SecretKeySpec(Arrays.copyOf(java.security.MessageDigest.getInstance(
                    "MD5").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), constants[4]), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            // constants[0] is 2, Cipher.DECRYPT_MODE; constants[4] is 8, cutting the MD5 digest to
            // a DES key.
            cipher.init(constants[0], sks);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 2;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 30;
        constants[4] = 8;
    }

    private static void initMessages() {
        messages[0] = decryptDes("8JHmx3KDE0kKii9cjxJmTh6DSWX3E7I4xM1vGfygBaUc70zast/HPw==", "IpfBr");
        messages[1] = decryptDes("S/xnnmeNuITDEmp5iqEA2g==", "vqcPu");
    }

}
