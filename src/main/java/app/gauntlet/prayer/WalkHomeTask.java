package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Walking home", priority = 1)
public class WalkHomeTask extends PrayerSwitchTask
{

    @Inject
    public WalkHomeTask(final TaskContext context)
    {
        super(context, new TaskStep[]{TaskStep.EXTRA_FOOD_EXPLORE});
    }

    @Override
    public boolean executeAction()
    {
        final Player local = Players.getLocal();
        if (isNull(local))
            return ints[1] != 0;
        if (isZero(context.isPrepComplete() ? 1 : 0))
        {
            if (!this.context.anyGoalMatches(entry -> same(entry, FishType.CRYSTAL_SHARD) || same(entry, FishType.FISH)))
            {
                return false;
            }

            if (isZero(context.isLowHealth() ? 1 : 0))
            {
                return false;
            }
        }

        final Item teleportCrystal = Inventory.getFirst(it -> NpcIds.teleportCrystalIds.contains(it.getId()));

        if (nonNull(teleportCrystal))
        {
            teleportCrystal.interact(strings[ints[1]]);
            return ints[0] != 0;
        }


        return this.context.walkTo(this.context.getState().getHomeRoom(), local.getWorldLocation());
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
        ints = new int[2];
        ints[0] = 66 ^ 67;
        ints[1] = 0;
    }

    private static void initStrings()
    {
        strings = new String[ints[0]];
        strings[ints[1]] = decodeXor("", "");
    }

    private static String decodeXor(final String inputBase64, final String inputXorKey)
    {
        final byte[] xoredBytes = Base64.getDecoder().decode(inputBase64.getBytes(StandardCharsets.UTF_8));
        final String decodedString = new String(xoredBytes, StandardCharsets.UTF_8);

        final StringBuilder builder = new StringBuilder();
        final char[] xorKeyCharArray = inputXorKey.toCharArray();
        int xorKeyCharIndex = ints[1];

        for (final char eachChar : decodedString.toCharArray())
        {
            final char xorKeyChar = xorKeyCharArray[xorKeyCharIndex % xorKeyCharArray.length];
            final char decryptedChar = (char) (eachChar ^ xorKeyChar);

            builder.append(decryptedChar);
            xorKeyCharIndex++;
        }

        return String.valueOf(builder);
    }

    private static boolean nonNull(final Object inputObject)
    {
        return inputObject != null;
    }

    private static boolean isZero(final int inputInt)
    {
        return inputInt == ints[1];
    }

    private static boolean isNull(final Object inputObject)
    {
        return inputObject == null;
    }

    private static boolean same(final Object inputOne, final Object inputTwo)
    {
        return inputOne == inputTwo;
    }
}
