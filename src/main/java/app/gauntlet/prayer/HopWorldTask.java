/*
 * Hops to another world once a kill-count threshold is reached, or while other players are loaded
 * nearby, then resets the kill progress when the hop is seen to have landed. Each run first yields
 * if the shared context is active, the gauntlet is paused, or a varbit is not 1. The first hop
 * attempt records the world left in lastWorldId. A later run on a different world clears that
 * record and zeroes progress. A matching game message clears it as well. run returns true when it
 * acted and false when it did nothing.
 */
package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.plugins.gauntlet.GauntletConfig;
import gg.normetro.plugins.gauntlet.SquireGauntlet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Hopping",
        blocking = true,
        priority = 100,
        register = true
)
public class HopWorldTask extends Task {
    // chat text that cancels tracking of the last hop
    private static final String HOP_RESET_MESSAGE = decrypt("0SzK91suz8bB/LKlId1u7w==", "MvTYY");
    // text in a world's activity that follows its required total level
    private static final String ACTIVITY_LEVEL_SUFFIX = decrypt("2J5b7FqPVAg=", "JKQjd");

    private final GauntletConfig config;
    private final TaskContext context;
    private final SquireGauntlet gauntlet;
    /**
     * -1 means no hop is pending; otherwise it holds the id of the world most recently hopped away
     * from.
     */
    private int lastWorldId = -1;

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // Only game, spam, console and engine messages are checked, so player chat can never match
        // the reset text.
        if (event.getType() != ChatMessageType.GAMEMESSAGE && event.getType() != ChatMessageType.SPAM
                && event.getType() != ChatMessageType.CONSOLE && event.getType() != ChatMessageType.ENGINE)
            return;

        if (event.getMessage().contains(HOP_RESET_MESSAGE)) {
            lastWorldId = -1;
        }
    }

    @Inject
    public HopWorldTask(GauntletConfig config, SquireGauntlet gauntlet, TaskContext context) {
        this.config = config;
        this.gauntlet = gauntlet;
        this.context = context;
    }

    @Override
    public boolean run() {
        if (this.context.isActive() || gauntlet.isPaused()) {
            return false;
        } else if (Vars.getBit(NpcIds.id9179) != 1) {
            return false;
        } else if (config.hopAfterKills() > 0 && gauntlet.getProgress() >= config.hopAfterKills() ||
                config.hopUntilEmpty() && Players.getAll().size() > 1) {
            // With delay enabled, stay put while at most one player is loaded, even if the kill
            // threshold was reached.
            if (config.delayHopIfEmpty() && Players.getAll().size() <= 1) {
                return false;
            } else if (!Worlds.isHopperOpen()) {
                // Opening the hopper takes this run; the hop itself happens on a later run.
                Worlds.openHopper();
                return true;
            }

            final World currentWorld = Worlds.getCurrentWorld();
            if (currentWorld == null) {
                // Returning true skips this run and retries on the next one.
                return true;
            } else if (this.lastWorldId != -1 && this.lastWorldId != currentWorld.getId()) {
                this.lastWorldId = -1;
                gauntlet.setProgress(0);
                return false;
            }

            final int totalLevel = Static.getClient().getTotalLevel();
            Worlds.hopTo(Worlds.getRandom(world -> {
                        // The target must be a different members world in the same location, and
                        // not a PvP, league, tournament or speedrun world. For skill-total worlds,
                        // the activity text before the suffix is parsed as the required level. For
                        // example, "1500" followed by the suffix needs totalLevel of at least
                        // 1500.
                        return world.getId() != currentWorld.getId() &&
                               world.isMembers() &&
                               world.getLocation() == currentWorld.getLocation() &&
                               !world.isAllPkWorld() &&
                               !world.isPvpArena() &&
                               !world.isLeague() &&
                               !world.isTournament() &&
                               !world.isQuestSpeedRun() &&
                               (!world.isSkillTotal() || Integer.parseInt(world.getActivity().substring(0,
                                               world.getActivity().indexOf(ACTIVITY_LEVEL_SUFFIX))) <= totalLevel);
                    }
            ));
            this.lastWorldId = currentWorld.getId();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The key is the MD5 digest of the UTF-8 key string, used as a Blowfish key on the
     * Base64-decoded data. Any failure prints the trace and yields null.
     */
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
