/*
 * Picks up the nearest NPC that is interacting with the local player and offers the required
 * action, by invoking another action on it. The task does nothing while the shared context is
 * active. run returns true only when such an NPC was found and interacted with.
 */
package app.gauntlet.prayer;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(
        name = "Picking up pet",
        priority = 250,
        blocking = true
)
public class PetPickupTask extends Task {
    // action used to interact with the pet
    private static final String INTERACT_ACTION = decrypt("VNztBGpGBdU=", "NxXUT");
    // action the pet must offer to be picked
    private static final String REQUIRED_ACTION = decrypt("K/uzuyqV93o=", "uOPHW");

    private final TaskContext context;

    @Inject
    public PetPickupTask(TaskContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        if (context.isActive()) {
            return false;
        }

        // Only NPCs whose interaction target equals the local player are candidates. Among those,
        // the NPC must list an action equal to REQUIRED_ACTION.
        NPC pet = NPCs.getNearest(npc -> {
           if (Players.getLocal().equals(npc.getInteracting())) {
               return npc.hasAction(action -> REQUIRED_ACTION.equals(action));
           }

           return false;
        });

        if (pet != null) {
            // The interaction uses a different action text than the one used to select the pet.
            pet.interact(INTERACT_ACTION);
            return true;
        } else {
            // No matching NPC means nothing was done, so false is returned.
            return false;
        }
    }

    /**
     * DES takes an 8-byte key, so the 16-byte MD5 digest of the key string is cut to its first 8
     * bytes. Any failure prints the trace and yields null.
     */
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
