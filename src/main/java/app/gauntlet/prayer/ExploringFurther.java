package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Exploring further", priority = 1)
public class ExploringFurther extends PrayerSwitchTask
{
    private static int[] intTable;
    private static String[] stringTable;

    @Inject
    public ExploringFurther(
            TaskContext ctx)
    {
        super(ctx, TaskStep.DEMI_BOSS_EXPLORE, TaskStep.EXTRA_FOOD_EXPLORE);
    }

    static {
        ExploringFurther.initIntTable();
        ExploringFurther.initStringTable();
    }

    // Encrypted item action, decoded once at class load
    private static void initStringTable() {
        stringTable = new String[intTable[2]];
        ExploringFurther.stringTable[intTable[1]] = ExploringFurther.decryptBlowfish2("", "");
    }

    // Obfuscated integer constants: 2, 0, 1
    private static void initIntTable() {
        ExploringFurther.intTable = new int[3];
        ExploringFurther.intTable[0] = "  ".length();
        ExploringFurther.intTable[1] = (0xc1 ^ 0x92 ^ (0x1d ^ 0x7b)) & (0xa6 ^ 0xbe ^ (0x93 ^ 0xbe) ^ -" ".length());
        ExploringFurther.intTable[2] = " ".length();
    }
    
    @Override
    public boolean executeAction()
    {
        Player player = Players.getLocal();
        if (isNull(player) || isNotNull(player.getInteracting())) {
            return intTable[1] != 0;
        }

        ClientState state = context.getState();
        if (isNull(state)) {
            return intTable[1] != 0;
        }

        int extraFoodExplore = isSame(context.getStep(), TaskStep.EXTRA_FOOD_EXPLORE) ? intTable[2] : intTable[1];
        BossKind target = context.getTargetDemiBoss();
        if (isNotNull(target) && isZero(target.getReward().getCount()) && isZero(extraFoodExplore)) {
            return intTable[1] != 0;
        }

        if (isNonZero(context.isPrepComplete() ? 1 : 0)) {
            return intTable[1] != 0;
        }
        if (isNonZero(!context.getPendingItems().isEmpty() ? 1 : 0)) {
            return intTable[1] != 0;
        }
        
        // Prefer the closest unexplored room that is not avoided, then any unexplored room
        Optional<RaidRoom> optionalRoom = state.findRooms(room -> isZero(room.isDiscovered() ? 1 : 0) && isZero(room.isSpecialSlot() ? 1 : 0) ? intTable[2] != 0 : intTable[1] != 0).stream().min(Comparator.comparing(RaidRoom::getDistanceToPlayer));
        if (isNonZero(optionalRoom.isEmpty() ? 1 : 0)) {
            optionalRoom = state.findRooms(room -> isZero(room.isDiscovered() ? 1 : 0) ? intTable[2] != 0 : intTable[1] != 0).stream().min(Comparator.comparing(RaidRoom::getDistanceToPlayer));
            if (isNonZero(optionalRoom.isEmpty() ? 1 : 0)) {
                CountedRoom homeRoom = context.getState().getHomeRoom();
                WorldPoint playerLoc = player.getWorldLocation();
                if (isNonZero(homeRoom.containsPoint(playerLoc) ? 1 : 0)) {
                    context.setStep(TaskStep.PREPARE_BOSS_FIGHT);
                }
                else {
                    context.walkTo(homeRoom, playerLoc);
                }
                return intTable[2] != 0;
            }
        }
        final RaidRoom room = optionalRoom.get();
        if (isPositive(compareFloat(room.getCenter().distanceToHypotenuse(player.getWorldLocation()) - room.getCenter().distanceToHypotenuse(state.getHomeRoom().getCenter()), 32.0f))) {
            final Item teleportCrystal = Inventory.getFirst(item -> NpcIds.teleportCrystalIds.contains(item.getId()));
            if (isNotNull(teleportCrystal)) {
                teleportCrystal.interact(stringTable[intTable[1]]);
                return intTable[2] != 0;
            }
        }

        return context.walkTo(room, player.getWorldLocation());
    }


    private static String decryptBlowfish2(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ExploringFurther.intTable[0], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    private static int compareFloat(final float left, final float right) {
        return (left > right) ? " ".length() : ((left == right) ? "".length() : (-" ".length()));
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }

}
