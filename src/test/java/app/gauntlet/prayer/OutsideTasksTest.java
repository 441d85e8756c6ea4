package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class OutsideTasksTest {
    private final Harness h = new Harness();

    @Test
    void turnsOffPrayersOutsideAndEndsTheRound() {
        h.client.getActivePrayers().add(Prayer.PIETY);
        h.tick();
        assertEquals(List.of("disableAll"), h.client.getActions());
    }

    @Test
    void hopsToAnotherMembersWorldInTheSameLocation() {
        h.client.setVarbit(NpcIds.id9179, 1);
        h.set("hopUntilEmpty", true);
        h.client.getPlayers().add(new Player("Other", Harness.START));
        World current = world(301, true, 0);
        h.client.setCurrentWorld(current);
        h.client.getWorlds().addAll(List.of(current, world(302, false, 0), world(303, true, 1), world(304, true, 0)));
        h.tick();
        assertTrue(h.did("openHopper"));
        h.tick();
        assertTrue(h.did("hopTo 304"));
    }

    private static World world(int id, boolean members, int location) {
        World world = new World(id);
        world.setMembers(members);
        world.setLocation(location);
        return world;
    }

    @Test
    void picksUpThePetFollowingThePlayer() throws ReflectiveOperationException {
        NPC pet = h.npc(8729, "Youngllef", Harness.START.dx(1));
        pet.setActions((String) Harness.field(PetPickupTask.class, "REQUIRED_ACTION"));
        h.tick();
        assertFalse(h.did("interact NPC 8729"));
        pet.setInteracting(h.player);
        h.tick();
        assertTrue(h.did("interact NPC 8729 "));
    }

    @Test
    void claimsTheRewardOnceAfterEachRun() {
        h.object(NpcIds.rewardChestId, Harness.START.dx(3));
        h.tick();
        assertFalse(h.did("interact GameObject 37341"));
        h.client.setVarbit(NpcIds.inGauntletVarbit, 1);
        h.tick();
        h.client.setVarbit(NpcIds.inGauntletVarbit, 0);
        h.tick();
        h.tick();
        assertEquals(1, h.client.getActions().stream().filter("interact GameObject 37341 0"::equals).count());
    }

    @Test
    void entersByTheChosenEntrance() {
        h.object(NpcIds.id37340, Harness.START.dx(2));
        h.tick();
        assertTrue(h.did("interact GameObject 37340 0"));
        h.set("useAlternateEntrance", true);
        h.set("waitAfterAttempt", false);
        h.tick();
        assertTrue(h.did("interact GameObject 37340 1"));
    }

    @Test
    void waitsTicksAfterAnAttempt() {
        h.set("waitAfterAttempt", true);
        h.object(NpcIds.id37340, Harness.START.dx(2));
        h.tick();
        h.client.getActions().clear();
        h.tick();
        assertFalse(h.did("interact GameObject 37340"));
    }

    @Test
    void stopsThePluginBelowTheProtectionPrayerLevel() {
        h.client.setSkill(Skill.PRAYER, 40, 40);
        h.tick();
        assertTrue(h.plugin.isRunning());
        h.client.setSkill(Skill.PRAYER, 39, 39);
        h.tick();
        assertFalse(h.plugin.isRunning());
    }

    @Test
    void depositsAFullInventory() {
        h.set("deposit", true);
        for (int i = 0; i < 19; i++) {
            h.item(995, 1);
        }
        h.object(36086, Harness.START.dx(2));
        h.tick();
        assertTrue(h.did("interact GameObject 36086 0"));
        h.client.setDepositBoxOpen(true);
        h.tick();
        assertTrue(h.client.getActions().containsAll(List.of("depositInventory", "closeDepositBox")));
        assertTrue(h.client.getInventory().isEmpty());
    }

    @Test
    void chatRepliesFailOnTheHiddenTriggerText() {
        ChatTask chat = h.task(ChatTask.class);
        chat.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "hi"));
        h.set("enableChatting", true);
        assertThrows(NullPointerException.class, () -> chat.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "hi")));
        h.tick();
        assertFalse(h.did("type "));
    }

    @Test
    void enablesRunAndDrinksWhenRunEnergyIsLow() {
        h.client.setRunEnergy(50);
        h.tick();
        assertTrue(h.did("toggleRun"));
        h.client.setRunEnergy(10);
        h.item(NpcIds.egniolPotionIds.get(1), 1);
        h.tick();
        assertTrue(h.did("interact Item " + NpcIds.egniolPotionIds.get(1)));
    }
}
