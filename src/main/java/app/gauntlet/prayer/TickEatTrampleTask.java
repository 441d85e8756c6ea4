package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Tick-eating boss trample", priority = 10)
public class TickEatTrampleTask extends BaseTask
{
    private static final String ITEM_ACTION = decrypt("WrlmxyIIejk=", "OgmQp");

    private final NpcTimerTracker timers;
    private int lastTickCount;

    @Inject
    public TickEatTrampleTask(TaskContext ctx, NpcTimerTracker timers)
    {
        super(ctx, new TaskStep[] {TaskStep.BOSS_FIGHT});
        this.timers = timers;
    }

    @Override
    public boolean executeAction()
    {
        Player local = Players.getLocal();
        if (local == null)
        {
            return false;
        }

        Item item = Inventory.getFirst(i -> NpcIds.paddlefishIds.contains(i.getId()));
        if (item == null)
        {
            return false;
        }

        NPC npc = context.getOverheadTracker() == null ? null : context.getOverheadTracker().getNpc();
        if (npc == null)
        {
            return false;
        }

        if (npc.getWorldArea().contains(local.getWorldLocation()))
        {
            lastTickCount = Static.getClient().getTickCount();
            return false;
        }

        if (npc.getAnimation() != NpcIds.id8418)
        {
            return false;
        }

        int currentTickCount = Static.getClient().getTickCount();
        if ((currentTickCount - lastTickCount) <= 10)
        {
            item.interact(ITEM_ACTION);
            timers.resetMoveAndDespawn();
            return true;
        }

        return false;
    }

    // Decodes a Base64 Blowfish-encrypted string using an MD5 digest of the key
    private static String decrypt(String data, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
