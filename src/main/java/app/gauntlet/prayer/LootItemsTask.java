package app.gauntlet.prayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.events.ItemDespawned;
import net.runelite.api.events.ItemSpawned;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@Singleton
@TaskDesc(name = "Looting items", priority = 6, register = true, blocking = true)
public class LootItemsTask extends PrayerSwitchTask
{

    private final Set<TileItem> lootItems = new HashSet<>();
    private final NpcTimerTracker timers;

    public Set<TileItem> getLootItems()
    {
        return lootItems;
    }

    @Inject
    public LootItemsTask(final TaskContext context, NpcTimerTracker timers)
    {
        super(context, new TaskStep[]{TaskStep.FIRST_ROTATION_EXPLORE, TaskStep.DEMI_BOSS_EXPLORE, TaskStep.EXTRA_FOOD_EXPLORE});
        this.timers = timers;
    }

    @Subscribe
    public void onItemSpawned(final ItemSpawned event)
    {
        if (!this.context.isActive())
            return;

        final TileItem item = event.getItem();
        if (this.context.isWanted(item.getId()))
        {
            this.lootItems.add(item);
        }
    }

    @Subscribe
    public void onItemDespawned(final ItemDespawned event)
    {
        this.lootItems.remove(event.getItem());
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged changed)
    {
        if (!this.context.isActive())
        {
            this.lootItems.clear();
        }
    }


    @Override
    public boolean executeAction()
    {
        final Player local = Players.getLocal();
        if (context.getState().getHomeRoom().containsPoint(local.getWorldLocation()) && context.getStep() != TaskStep.EXTRA_FOOD_EXPLORE)
        {
            return false;
        }

        this.lootItems.removeIf(item ->
        {
            if (!this.context.isWanted(item.getId()) || item.getTile() == null ||
                    (item.getWorldLocation().distanceTo(local.getWorldLocation()) > 16))
            {
                return true;
            }

            return false;
        });

        if (this.lootItems.isEmpty())
        {
            return false;
        }

        // only items lying outside the home room
        final List<TileItem> outsideHome = this.lootItems.stream()
                .filter(tileItem -> !this.context.getState().getHomeRoom().containsPoint(tileItem.getWorldLocation()))
                .collect(Collectors.toList());

        if (outsideHome.isEmpty())
        {
            return false;
        }

        if (this.timers.hasSpawnTimer())
        {
            return false;
        }

        final var targetBoss = context.getTargetDemiBoss();
        final boolean keepFood = targetBoss != null && targetBoss.getReward().getCount() == 0;

        TileItem lootItem = null;
        if (this.context.getStep() == TaskStep.DEMI_BOSS_EXPLORE && keepFood)
        {
            for (final TileItem item : outsideHome)
            {
                if (this.context.isPriority(item.getId()))
                {
                    lootItem = item;
                    break;
                }
                if (FishType.CRYSTAL_SHARD.getItemIds().contains(item.getId()) && item.distanceTo(local) < 8)
                {
                    lootItem = item;
                    break;
                }
            }
        } else
        {
            lootItem = outsideHome.stream()
                    .filter(entry -> this.context.getStep() != TaskStep.DEMI_BOSS_EXPLORE || entry.distanceTo(local.getWorldLocation()) < 7)
                    .min(Comparator.comparingInt(entry -> entry.distanceTo(local.getWorldLocation())))
                    .orElse(null);
        }

        if (lootItem == null)
        {
            return false;
        }

        if (!FishType.FISH.getItemIds().contains(lootItem.getId()) && !FishType.CRYSTAL_SHARD.getItemIds().contains(lootItem.getId()))
        {
            if (Inventory.isFull())
            {
                final Item fishItem = Inventory.getFirst(FishType.FISH.getItemIds());
                if (fishItem == null)
                    return false;
                fishItem.interact(strings[0]);
                return true;
            }
        } else if (Inventory.isFull() && !FishType.CRYSTAL_SHARD.getItemIds().contains(lootItem.getId()))
        {
            return false;
        }
        final RaidRoom room = this.context.getState().getRoomAt(lootItem.getWorldLocation());
        if (!room.containsPoint(local.getWorldLocation()))
        {
            return this.context.walkTo(room, local.getWorldLocation());
        }

        lootItem.interact(strings[1]);
        return true;
    }

    static
    {
        initInts();
        initStrings();
    }

    private static String[] strings;

    private static int[] ints;

    private static void initInts()
    {
        ints = new int[7];
        ints[0] = 3;
        ints[1] = 0;
        ints[2] = 1;
        ints[3] = 2;
        ints[4] = 8;
        ints[5] = 7;
        ints[6] = 16;
    }

    private static void initStrings()
    {
        strings = new String[ints[3]];
        strings[ints[1]] = decodeAes("", "");
        strings[ints[2]] = decodeDes("", "");
    }

    private static String decodeDes(final String inputBase64, final String inputDesKey)
    {
        try
        {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays
                    .copyOf(
                            MessageDigest.getInstance("").digest(inputDesKey.getBytes(StandardCharsets.UTF_8)),
                            ints[4]),
                    "DES");
            final Cipher decrypter = Cipher.getInstance("DES");
            decrypter.init(ints[3], secretKeySpec);

            return new String(decrypter.doFinal(Base64.getDecoder()
                    .decode(inputBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception exception)
        {
            exception.printStackTrace();
        }

        return null;
    }

    private static String decodeAes(final String inputBase64, final String inputDesKey)
    {
        try
        {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(inputDesKey.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher decrypter = Cipher.getInstance("");
            decrypter.init(ints[3], secretKeySpec);

            return new String(decrypter.doFinal(Base64.getDecoder()
                    .decode(inputBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception exception)
        {
            exception.printStackTrace();
        }

        return null;
    }
}
