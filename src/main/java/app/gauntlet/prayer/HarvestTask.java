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

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Harvesting resources", blocking = true, priority = 2)
public class HarvestTask extends BaseTask {
    private final String[] interactActions = {
            decodeXor("", ""),
            decryptCipher("", ""),
            decryptCipher("", ""),
            decodeXor("", "")
    };
    private final NpcTimerTracker timers;

    @Inject
    public HarvestTask(TaskContext context, NpcTimerTracker timers) {
        super(context, steps());
        this.timers = timers;
    }

    private static TaskStep[] steps() {
        return new TaskStep[]{
                TaskStep.FIRST_ROTATION_EXPLORE,
                TaskStep.DEMI_BOSS_EXPLORE,
                TaskStep.EXTRA_FOOD_EXPLORE,
                TaskStep.PREPARE_BOSS_FIGHT
        };
    }

    @Override
    public boolean executeAction() {
        Player local = Players.getLocal();
        if (local == null) return false;
        if (context.getRemainingTicks() <= 20) return false;

        Item item = findTargetItem();
        if (item != null) {
            item.interact(decryptCipher("", ""));
            return true;
        }

        if (context.isPrepComplete() || Inventory.isFull()) return false;
        if (timers.hasSpawnTimer()) return true;

        GameObject resource = context.findNearestResource();
        if (resource != null) {
            if (local.getInteracting() != null) {
                timers.setSpawnTicks(Rand.nextInt(2, 4));
                return true;
            }

            ClientState state = context.getState();
            if (state == null) return false;
            RaidRoom room = state.getRoomAt(resource.getWorldLocation());
            if (room == null) {
                return false;
            }

            if (!room.containsPoint(local.getWorldLocation())) {
                return context.walkTo(room, local.getWorldLocation());
            } else if (resource.hasAction(interactActions)) {
                resource.interact(interactActions);
                timers.setSpawnTicks(Rand.nextInt(2, 4));
                return true;
            } else {
                Log.info(decodeXor("", ""), resource.getName(), resource.getActions());
                return false;
            }
        }

        return false;
    }

    private Item findTargetItem() {
        return Inventory.getFirst(value -> {
            if (FishType.FISH.getItemIds().contains(value.getId())) {
                if (context.getStep() != TaskStep.DEMI_BOSS_EXPLORE || Inventory.getFreeSlots() > 0)
                    return false;
                int fishCount = context.getGoals().getOrDefault(FishType.FISH, 0);
                if (context.getStep() == TaskStep.DEMI_BOSS_EXPLORE && fishCount > 0)
                    return false;
            }

            FishType type = Arrays.stream(FishType.values())
                    .filter(type2 -> type2.getItemIds().contains(value.getId()))
                    .findFirst()
                    .orElse(null);
            if (type == null) return false;

            int count = context.getGoals().getOrDefault(type, 0);
            return count <= 0;
        });
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = 0;
        for (char c : input.toCharArray()) {
            result.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 input with a key derived from the digest of the given key
    private static String decryptCipher(String input, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input
                    .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
