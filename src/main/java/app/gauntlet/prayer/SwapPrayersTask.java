package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Swapping prayers", priority = 250, register = true)
public class SwapPrayersTask extends PrayerSwitchTask
{
    private static final String ITEM_ACTION = decrypt("NzeNpMMzoFY=", "DKTMk");

    private Projectile activeProjectile;
    private int tickCounter;

    @Inject
    public SwapPrayersTask(TaskContext ctx)
    {
        super(ctx, new TaskStep[] {TaskStep.BOSS_FIGHT});
        tickCounter = 0;
    }

    private int countPotionDoses() {
        int total = 0;
        for (int id : NpcIds.egniolPotionIds) {
            total += Inventory.getCount(id) * (1 + id - NpcIds.egniolPotionIds.get(0));
        }
        return total;
    }

    private boolean shouldRedeem()
    {
        if (!context.getConfig().flickRedemption() || Prayers.getPoints() > 30 && Inventory.contains(item -> NpcIds.paddlefishIds.contains(item.getId())))
        {
            return false;
        }

        int flickHp = Skills.getLevel(Skill.HITPOINTS) / 10;
        int tickEatExtra = context.getConfig().makeArmour() ? 13 : 16;

        if (Skills.getBoostedLevel(Skill.HITPOINTS) > flickHp + tickEatExtra)
        {
            return false;
        }
        int doses = countPotionDoses();
        if (doses > 0 && !Prayers.isEnabled(Prayer.REDEMPTION))
        {
            Prayers.toggle(Prayer.REDEMPTION);
        }


        return doses > 0 || Prayers.isEnabled(Prayer.REDEMPTION);
    }

    private int getFlickThreshold()
    {
        return context.getOverheadTracker().getSequence() + 3;
    }

    @Subscribe
    public void onGameTick(GameTick unused)
    {
        tickCounter++;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged ev)
    {
        Actor actor = ev.getActor();
        NpcOverheadTracker npcOverheadTracker = context.getOverheadTracker();
        if (actor != null && npcOverheadTracker != null)
        {
            if (actor.getAnimation() == NpcIds.id8418)
            {
                activeProjectile = null;
                npcOverheadTracker.advance(tickCounter);
            }

            if (actor.getAnimation() == 8754)
            {
                npcOverheadTracker.setPrayer(Prayer.PROTECT_FROM_MAGIC);
            }
            else if (actor.getAnimation() == 8755)
            {
                npcOverheadTracker.setPrayer(Prayer.PROTECT_FROM_MISSILES);
            }
        }
    }


    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned ev)
    {
        NpcOverheadTracker npcOverheadTracker = context.getOverheadTracker();
        if (npcOverheadTracker != null && NpcIds.bossProjectileIds.contains(ev.getProjectile().getId()))
        {
            npcOverheadTracker.advance(tickCounter);
            activeProjectile = ev.getProjectile();
        }
    }

    @Override
    public boolean isPrayerActive()
    {
        return true;
    }

    @Override
    public boolean executeAction()
    {
        if (Prayers.getPoints() == 0)
        {
            Item item = Inventory.getFirst(i -> NpcIds.egniolPotionIds.contains(i.getId()));
            if (item != null)
            {
                item.interact(ITEM_ACTION);
            }
            else
            {
                return false;
            }
        }

        NpcOverheadTracker overheadTracker = context.getOverheadTracker();
        Player local = Players.getLocal();
        if (overheadTracker == null || overheadTracker.getNpc() == null || overheadTracker.getNpc().isDead() || local == null || local.isDead() || overheadTracker.getNpc().getAnimation() == NpcIds.id8422)
        {
            Prayers.disableAll();
            return true;
        }
        if (activeProjectile != null && tickCounter + 2 <= getFlickThreshold() && shouldRedeem())
        {
            return true;
        }

        final List<Prayer> prayers = new ArrayList<>();
        prayers.add(overheadTracker.getCurrentPrayer());
        List<Prayer> required = getRequiredPrayers();
        if (required != null && !required.isEmpty())
        {
            prayers.addAll(required);
        }

        if (context.getConfig().flickBossFight())
        {
            Prayers.flick(prayers);
            return true;
        }
        else
        {
            for (Prayer p : prayers)
            {
                if (!Prayers.isEnabled(p))
                {
                    Prayers.toggle(p);
                }
            }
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
