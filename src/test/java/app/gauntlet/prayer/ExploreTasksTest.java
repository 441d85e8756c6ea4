package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ItemSpawned;

import org.junit.jupiter.api.Test;

class ExploreTasksTest {
    private final Harness h = new Harness();

    @Test
    void attacksTheWantedDemiBossWithinReach() {
        h.step(TaskStep.DEMI_BOSS_EXPLORE);
        h.npc(9033, "Crystalline Dragon", Harness.START.dx(5));
        h.tick();
        assertTrue(h.did("interact NPC 9033 "));
        // one fought beside the map, outside every room
        h.player.setWorldLocation(Harness.center(0, 3));
        h.player.setInteracting(h.npc(9033, "Crystalline Dragon", Harness.center(0, 3).dx(-10)));
        assertTrue(h.task(AttackingDemiboss.class).run());
    }

    @Test
    void protectsFromTheDemiBossBeingFought() {
        h.step(TaskStep.DEMI_BOSS_EXPLORE);
        h.player.setInteracting(h.npc(9034, "Crystalline Dark Beast", Harness.START.dx(5)));
        h.tick();
        assertTrue(h.did("toggle PROTECT_FROM_MISSILES"));
        assertFalse(h.did("toggle PROTECT_FROM_MAGIC"));
    }

    @Test
    void exploresTheNearestUndiscoveredRoomForExtraFood() {
        h.step(TaskStep.EXTRA_FOOD_EXPLORE);
        h.tick();
        assertTrue(h.did("walkTo 3192,6008,1"));
    }

    @Test
    void headsForTheNearestDemiBossSlot() {
        h.step(TaskStep.DEMI_BOSS_EXPLORE);
        h.tick();
        assertTrue(h.did("walkTo 3192,6056,1"));
    }

    @Test
    void teleportsHomeWithTheDemiBossDrop() {
        h.step(TaskStep.DEMI_BOSS_EXPLORE);
        h.player.setWorldLocation(Harness.center(3, 5));
        h.item(FishType.CRYSTAL_ORB.getItemId(), 1);
        h.item(NpcIds.teleportCrystalIds.get(0), 1);
        h.tick();
        assertTrue(h.did("interact Item 23904 "));
    }

    @Test
    void walksHomeWhenLowOnHealth() {
        h.step(TaskStep.EXTRA_FOOD_EXPLORE);
        h.player.setWorldLocation(Harness.center(2, 3));
        h.tick();
        assertFalse(h.did("walkTo 3208,6008,1"));
        h.client.setSkill(Skill.HITPOINTS, 99, 40);
        h.tick();
        assertTrue(h.did("walkTo 3208,6008,1"));
    }

    @Test
    void harvestsByWalkingToTheResourceAndDropsWhatNoGoalWants() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.object(FishType.FISH.getNodeIds().get(0), Harness.center(2, 3));
        h.tick();
        assertTrue(h.did("walkTo 3192,6008,1"));
        h.item(FishType.CRYSTAL_DUST.getItemId(), 5);
        h.tick();
        assertTrue(h.did("interact Item " + FishType.CRYSTAL_DUST.getItemId()));
    }

    @Test
    void picksUpWantedLootOutsideTheHomeRoom() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.player.setWorldLocation(Harness.center(2, 3));
        TileItem fish = new TileItem(FishType.FISH.getItemId(), 1, Harness.center(2, 3).dx(-2));
        TileItem vial = new TileItem(ItemType.VIAL.getItemId(), 1, Harness.center(2, 3).dx(-1));
        h.client.getGroundItems().add(fish);
        h.eventBus.post(new ItemSpawned(fish));
        h.eventBus.post(new ItemSpawned(vial));
        h.tick();
        assertEquals(1, h.task(LootItemsTask.class).getLootItems().size());
        assertTrue(h.did("interact TileItem " + FishType.FISH.getItemId()));
    }

    @Test
    void attacksTheNearestTierOneMonster() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.npc(NpcIds.idRows[0][1], "Crystalline rat", Harness.START.dx(6));
        h.npc(NpcIds.idRows[0][0], "Crystalline bat", Harness.START.dx(3)).setDead(true);
        h.tick();
        assertTrue(h.did("interact NPC " + NpcIds.idRows[0][1]));
        assertFalse(h.did("interact NPC " + NpcIds.idRows[0][0]));
    }

    @Test
    void lightsTheNodeNearestTheNextRoom() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.object(NpcIds.quadArray36101[0], new WorldPoint(3201, 6008, 1));
        h.object(NpcIds.quadArray36101[1], new WorldPoint(3214, 6008, 1));
        h.tick();
        assertTrue(h.did("interact GameObject 36101"));
        assertFalse(h.did("interact GameObject 36102"));
    }

    @Test
    void offensivePrayerOnInCombatAndOffAfter() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(NpcIds.meleeWeaponIds.get(0), 1));
        NPC rat = h.npc(NpcIds.idRows[0][1], "Crystalline rat", Harness.START.dx(1));
        h.player.setInteracting(rat);
        h.tick();
        assertTrue(h.did("toggle PIETY"));
        h.player.setInteracting(null);
        h.tick();
        assertTrue(h.did("disableAll"));
    }

    @Test
    void equipsCarriedGearStandingOrWalking() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.item(ItemType.TIER_1_HELM.getItemId(), 1);
        h.tick();
        assertTrue(h.did("interact Item " + ItemType.TIER_1_HELM.getItemId()));
        h.player.setMoving(true);
        // the corrupted variant's body
        h.item(23843, 1);
        h.tick();
        assertTrue(h.did("interact Item 23843"));
    }

    @Test
    void makesPotionsFromShardsAndHerbs() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.player.setMoving(true);
        h.item(FishType.CRYSTAL_SHARD.getItemId(), 100);
        h.item(ItemType.VIAL.getItemId(), 1);
        h.item(NpcIds.pestleAndMortarIds.get(0), 1);
        h.tick();
        assertTrue(h.did("useOn Item 23866 Item 23865"));

        h.client.getInventory().clear();
        h.item(23824, 100);
        h.item(ItemType.VIAL.getItemId(), 1);
        h.item(NpcIds.pestleAndMortarIds.get(0), 1);
        h.tick();
        assertTrue(h.did("useOn Item 23824 Item 23865"));

        h.client.getInventory().clear();
        h.item(FishType.HERB.getItemId(), 1);
        h.item(ItemType.VIAL.getItemId() + 1, 1);
        h.tick();
        assertTrue(h.did("useOn Item 23875 Item 23880"));
    }

    @Test
    void eatsWhenLowOnHealth() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.item(NpcIds.paddlefishIds.get(0), 1);
        h.client.setSkill(Skill.HITPOINTS, 99, 50);
        h.tick();
        assertFalse(h.did("interact Item 23874 0"));
        h.client.setSkill(Skill.HITPOINTS, 99, 49);
        h.tick();
        assertTrue(h.did("interact Item 23874 0"));
    }
}
