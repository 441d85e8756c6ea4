package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.coords.ScenePoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attacking Demiboss", priority = 3, blocking = true)
public class AttackingDemiboss extends PrayerSwitchTask
{
    private final NpcTimerTracker timers;
    private static int[] intTable;
    private static String[] stringTable;

    @Inject
    public AttackingDemiboss(
            NpcTimerTracker timers,
            TaskContext ctx)
    {
        super(ctx, TaskStep.DEMI_BOSS_EXPLORE);
        this.timers = timers;
    }
    static {
        AttackingDemiboss.initIntTable();
        AttackingDemiboss.initStringTable();
    }

    // Encrypted log messages and the attack action, decoded once at class load
    private static void initStringTable() {
        stringTable = new String[intTable[6]];
        AttackingDemiboss.stringTable[intTable[1]] = AttackingDemiboss.decodeXor("", "");
        AttackingDemiboss.stringTable[intTable[0]] = AttackingDemiboss.decryptCipher("", "");
        AttackingDemiboss.stringTable[intTable[3]] = AttackingDemiboss.decryptDes2("", "");
        AttackingDemiboss.stringTable[intTable[4]] = AttackingDemiboss.decryptCipher("", "");
        AttackingDemiboss.stringTable[intTable[5]] = AttackingDemiboss.decryptDes2("", "");
    }

    // Obfuscated integer constants: 1, 0, 12, 2, 3, 4, 5, 8
    private static void initIntTable() {
        AttackingDemiboss.intTable = new int[8];
        AttackingDemiboss.intTable[0] = " ".length();
        AttackingDemiboss.intTable[1] = (0xA3 ^ 0xAD ^ (0xF9 ^ 0xC4)) & (0xDC ^ 0x8C ^ (0x68 ^ 0xB) ^ -" ".length());
        AttackingDemiboss.intTable[2] = 0x51 ^ 0x32 ^ (4 ^ 0x6b);
        AttackingDemiboss.intTable[3] = "  ".length();
        AttackingDemiboss.intTable[4] = "   ".length();
        AttackingDemiboss.intTable[5] = 0x53 ^ 0x13 ^ (0x1f ^ 0x5b);
        AttackingDemiboss.intTable[6] = 0x98 ^ 0x92 ^ (0x9c ^ 0x93);
        AttackingDemiboss.intTable[7] = 0xe ^ 6;
    }
    
    @Override
    public boolean executeAction()
    {
        Player player = Players.getLocal();
        if (AttackingDemiboss.isNull(player)) {
            return intTable[1] != 0;
        }
        BossKind target = context.getTargetDemiBoss();
        if (AttackingDemiboss.isNull(target)) {
            return intTable[1] != 0;
        }

        if (AttackingDemiboss.isPositive(Inventory.getCount(intTable[0] != 0, target.getReward().getItemIds()))) {
            return intTable[1] != 0;
        }

        NPC boss = NPCs.getNearest(target.getNpcNames());
        if (AttackingDemiboss.isNull(boss)) {
            boss = NPCs.getNearest(demiBoss ->  AttackingDemiboss.isZero(BossKind.DRAGON.matches(demiBoss) ? 1 : 0) && AttackingDemiboss.isZero(BossKind.DARK_BEAST.matches(demiBoss) ? 1 : 0) ? intTable[1] != 0 : intTable[0] != 0);
            if (AttackingDemiboss.isNull(boss)) {
                return intTable[1] != 0;
            }

        }
        if (AttackingDemiboss.isNonZero(boss.isDead() ? 1 : 0)) {
            return intTable[0] != 0;
        }

        RaidRoom bossRoom;
        if (AttackingDemiboss.isGreater(boss.distanceTo(player), intTable[2])) {
            ClientState state = context.getState();
            if (AttackingDemiboss.isNull(state.getRoomAt(boss.getWorldLocation()))) {
                // Boss room unknown: head for the nearest explored room that is closer to the boss
                NPC finalBoss = boss;
                bossRoom = state.findRooms(r -> AttackingDemiboss.isNonZero(r.isDiscovered() ? 1 : 0) && AttackingDemiboss.isLessThan(r.getCenter().distanceTo(finalBoss.getWorldLocation()), finalBoss.getWorldLocation().distanceTo(player)) ? intTable[0] != 0 : intTable[1] != 0).stream().min(Comparator.comparingInt(r -> r.getCenter().distanceTo(player))).orElse(null);

                if (AttackingDemiboss.isNull(bossRoom)) {
                    return intTable[1] != 0;
                }
                Log.info(stringTable[intTable[1]], boss.distanceTo(player));
                context.walkTo(bossRoom, Players.getLocal().getWorldLocation());
            } else {
                Log.info(stringTable[intTable[0]], boss.distanceTo(player));
                context.walkTo(state.getRoomAt(boss.getWorldLocation()), Players.getLocal().getWorldLocation());
            }
            return intTable[0] != 0;
        }

        Actor interacting = player.getInteracting();
        if (AttackingDemiboss.isNull(interacting) && AttackingDemiboss.isZero(this.timers.hasSpawnTimer() ? 1 : 0)) {
            Log.info(stringTable[intTable[3]]);
            boss.interact(stringTable[intTable[4]]);
            this.timers.setAllTimers(intTable[5]);
            return intTable[0] != 0;
        }
        if (AttackingDemiboss.isSame(interacting, boss)) {
            bossRoom = context.getState().getRoomAt(boss.getWorldLocation());
            if (AttackingDemiboss.isNull(bossRoom)) {
                return intTable[0] != 0;
            }
            // Pick the free tile farthest from the start room that still sees the target
            int bestDistance = Integer.MIN_VALUE;
            WorldPoint bestPoint = null;
            for (WorldPoint point : bossRoom.getArea().toWorldPointList()) {
                int distance = point.distanceTo(context.getState().getHomeRoom().getCenter());
                if (AttackingDemiboss.isGreater(distance, bestDistance) && AttackingDemiboss.isZero(Reachable.isObstacle(point) ? 1 : 0) && AttackingDemiboss.isNonZero(point.toWorldArea().hasLineOfSightTo(Static.getClient().getTopLevelWorldView(), boss.getWorldArea()) ? 1 : 0)) {
                    bestDistance = distance;
                    bestPoint = point;
                }
            }
            if (AttackingDemiboss.isNotNull(bestPoint) && AttackingDemiboss.isGreater(player.getWorldLocation().distanceTo(bestPoint), intTable[4])) {
                Log.info(stringTable[intTable[5]]);
                ScenePoint destination = ScenePoint.fromWorld(bestPoint);
                Movement.setDestination(destination.getX(), destination.getY());
                this.timers.setSpawnTicks(Rand.nextInt(intTable[3], intTable[5]));
            }
        }
        return intTable[0] != 0;
    }

    private static String decryptDes2(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), AttackingDemiboss.intTable[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(AttackingDemiboss.intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(AttackingDemiboss.intTable[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = AttackingDemiboss.intTable[1];
        final char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = AttackingDemiboss.intTable[1];
        while (AttackingDemiboss.isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(sb);
    }
    
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isGreater(final int left, final int right) {
        return left > right;
    }
    
    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
}
