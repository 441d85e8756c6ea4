package gg.normetro.plugins.gauntlet;

import net.runelite.client.config.Button;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

// The group and the toggle's key are plain names: the plug-in's own CONFIG_GROUP and TOGGLE_KEY are hidden strings.
@ConfigGroup("squiregauntlet")
public interface GauntletConfig extends Config {

    @ConfigItem(keyName = "toggle", name = "Start / stop", position = 0)
    default Button toggle() {
        return new Button();
    }

    @ConfigItem(keyName = "stopAtKc", name = "Stop at kill count (0: never)", position = 1)
    default int stopAtKc() {
        return 0;
    }

    @ConfigItem(keyName = "fishGoal", name = "Fish to gather", position = 2)
    default int fishGoal() {
        return 20;
    }

    @ConfigItem(keyName = "fishGoalDeviation", name = "Fish goal deviation", position = 3)
    default int fishGoalDeviation() {
        return 0;
    }

    @ConfigItem(keyName = "abortFishAmount", name = "Give up with this many fish or fewer", position = 4)
    default int abortFishAmount() {
        return 0;
    }

    @ConfigItem(keyName = "makeArmour", name = "Make armour", position = 5)
    default boolean makeArmour() {
        return true;
    }

    @ConfigItem(keyName = "makeT3Offhand", name = "Make tier 3 staff", position = 6)
    default boolean makeT3Offhand() {
        return true;
    }

    @ConfigItem(keyName = "goHomeT3", name = "Go home to make tier 3 staff", position = 7)
    default boolean goHomeT3() {
        return false;
    }

    @ConfigItem(keyName = "enterBossRoom", name = "Enter boss room", position = 8)
    default boolean enterBossRoom() {
        return true;
    }

    @ConfigItem(keyName = "flickBossFight", name = "Flick prayers in boss fight", position = 9)
    default boolean flickBossFight() {
        return false;
    }

    @ConfigItem(keyName = "flickRedemption", name = "Flick redemption", position = 10)
    default boolean flickRedemption() {
        return false;
    }

    @ConfigItem(keyName = "safeBossFight", name = "Safe boss fight", position = 11)
    default boolean safeBossFight() {
        return true;
    }

    @ConfigItem(keyName = "useAlternateEntrance", name = "Corrupted gauntlet", position = 12)
    default boolean useAlternateEntrance() {
        return false;
    }

    @ConfigItem(keyName = "waitAfterAttempt", name = "Wait after an attempt", position = 13)
    default boolean waitAfterAttempt() {
        return false;
    }

    @ConfigItem(keyName = "alching", name = "Item ids to alch, comma separated", position = 14)
    default String alching() {
        return "";
    }

    @ConfigItem(keyName = "deposit", name = "Deposit inventory", position = 15)
    default boolean deposit() {
        return false;
    }

    @ConfigItem(keyName = "hopAfterKills", name = "Hop after kills (0: never)", position = 16)
    default int hopAfterKills() {
        return 0;
    }

    @ConfigItem(keyName = "hopUntilEmpty", name = "Hop until the world is empty", position = 17)
    default boolean hopUntilEmpty() {
        return false;
    }

    @ConfigItem(keyName = "delayHopIfEmpty", name = "Delay hop if the world is empty", position = 18)
    default boolean delayHopIfEmpty() {
        return false;
    }

    @ConfigItem(keyName = "enableChatting", name = "Answer chat", position = 19)
    default boolean enableChatting() {
        return false;
    }

    @ConfigItem(keyName = "messagesAfterLoot", name = "Replies to loot messages", position = 20)
    default String messagesAfterLoot() {
        return "";
    }

    @ConfigItem(keyName = "messagesAfterChat", name = "Replies to chat", position = 21)
    default String messagesAfterChat() {
        return "";
    }
}
