package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.plugins.gauntlet.GauntletConfig;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.api.HeadIcon;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Updating stage", priority = 20)
public class GauntletStageTask extends Task
{
    private final TaskContext context;
    private final LootItemsTask lootItemsTask;
    private static final int DEMI_BOSS_BOSS_READY = 20;

    @Inject
    public GauntletStageTask(TaskContext context, LootItemsTask lootItemsTask)
    {

        this.context = context;
        this.lootItemsTask = lootItemsTask;
    }


    /**
     * Only in testing mode. A new executor is created per call and System.exit ends the whole JVM
     * whatever step is running.
     */
    private void scheduleExit()
    {
        //exit the client after a random number of minutes when running in testing mode
        if (((RSClient) Static.getClient()).isTesting())
        {
            final int exitTime = Rand.nextInt(5, 35);
            Executors.newSingleThreadScheduledExecutor().schedule(() -> {
                System.exit(0);
            }, exitTime, TimeUnit.MINUTES);
        }

    }

    @Override
    public boolean run()
    {
        // The step is read once, so every branch that calls setStep returns before the switch runs
        // on this old value.
        TaskStep step = this.context.getStep();
        // The boss-room varbit overrides every other step and is checked first, so nothing below
        // can move the task out of BOSS_FIGHT once that room is reached.
        if (step != TaskStep.BOSS_FIGHT && Vars.getBit(NpcIds.bossRoomVarbit) == 1)
        { //if we've hit boss room
            this.context.setStep(TaskStep.BOSS_FIGHT);
            return true;
        }
        // Giving up for a magic overhead only applies inside the gauntlet and outside the boss
        // room, and is skipped when no tracker exists yet.
        if (Vars.getBit(NpcIds.inGauntletVarbit) == 1 && Vars.getBit(NpcIds.bossRoomVarbit) != 1)
        {
            NpcOverheadTracker tracker = this.context.getOverheadTracker();
            if (!this.context.getConfig().makeT3Offhand() && tracker != null && this.context.getOverheadTracker().getHeadIcon() == HeadIcon.MAGIC)
            {
                //give up if the overhead icon is magic and no t3 offhand is made
                this.context.setStep(TaskStep.GIVE_UP);
                return true;
            }
        }
        final GauntletConfig config = this.context.getConfig();
        // Target fish count minus the allowed deviation, e.g. a goal of 20 with deviation 3 gives
        // 17. A deviation at or above the goal makes needsFoodInBank always false.
        final int fishGoal = config.fishGoal() - config.fishGoalDeviation();
        switch (step)
        {
            case FIRST_ROTATION_EXPLORE:
            {

                if (!this.hasRequiredItems() && !this.canExploreWithSupplies()
                        && !this.hasCrystalShard())
                {
                    return false;
                }
                boolean noTarget = this.noTargetNearby();
                // noTargetNearby is false when there is no local player, so getInteracting is only
                // reached with a player present.
                if (noTarget && this.context.isBossExplore() && Players.getLocal().getInteracting() == null)
                {
                    this.context.setStep(TaskStep.GIVE_UP);
                    return false;
                }
                // Needs strictly more than 20 shards. Each time this transition happens, another
                // timed exit is scheduled.
                if (!this.context.isBossExplore() && this.isSupplyListEmpty() && FishType.CRYSTAL_SHARD.getCount() > DEMI_BOSS_BOSS_READY)
                {
                    this.context.setStep(TaskStep.FIRST_ROTATION_CREATE);
                    this.scheduleExit();
                    return true;
                }
                return false;
            }
            case FIRST_ROTATION_CREATE:
            {
                if (this.lacksVialAndLoot() && this.lacksVial())
                {
                    this.context.setStep(TaskStep.DEMI_BOSS_EXPLORE);
                    return true;
                }
                return false;
            }
            case PREPARE_BOSS_FIGHT:
            {
                // Stay in this step until we are in the home room, hold no vial, have no pending
                // items and no fish in the inventory or the home room.
                if (!this.isInArea() || !this.lacksVialAndLoot()
                        || !this.lacksFish())
                {
                    return false;
                }
                if (!this.context.needsItem(ItemType.TIER_3_STAFF) && !this.context.needsItem(ItemType.TIER_3_BOW))
                {
                    if (this.context.getRemainingTicks() > DEMI_BOSS_BOSS_READY && this.context.getGoals()
                            .getOrDefault(FishType.CRYSTAL_SHARD, 0) > 0)
                    {
                        //go get extra food
                        this.context.setStep(TaskStep.EXTRA_FOOD_EXPLORE);
                        return true;
                    }
                    final boolean needsFoodInBank =
                            fishGoal > this.context.getFishCount();
                    //inventory is full and fish is one of the goals
                    if (Inventory.getFreeSlots() == 0 && this.context.anyGoalMatches(t -> t == FishType.FISH))
                    {
                        this.context.setStep(TaskStep.AFK);
                        return true;
                    }
                    if (Inventory.getFreeSlots() == 0)
                    {
                        return false;
                    }
                    if (needsFoodInBank && this.context.getRemainingTicks() > DEMI_BOSS_BOSS_READY)
                    {
                        ClientState state = this.context.getState();
                        // Only undiscovered rooms next to another undiscovered room count. When
                        // none is left and nothing is targeted, exploring for food has no point.
                        if (!state.findRooms((RaidRoom room) -> !room.isDiscovered())
                                .stream()
                                .filter((RaidRoom room) -> state.getAdjacentRooms(room).stream().anyMatch(subRoom -> !subRoom.isDiscovered()))
                                .min(Comparator.comparing(RaidRoom::getCenterDistance))
                                .isPresent() && this.context.getCurrentTarget() == null)
                        {
                            //no unexplored room left to search and nothing targeted
                            this.context.setStep(TaskStep.AFK);
                            return true;
                        }
                        //else go get extra food
                        this.context.setStep(TaskStep.EXTRA_FOOD_EXPLORE);
                        return true;
                    }
                    // Reached when no more food is needed or 20 or fewer ticks remain.
                    this.context.setStep(TaskStep.AFK);
                } else
                {
                    //if we haven't created t3 weapon then go create
                    this.context.setStep(TaskStep.DEMI_BOSS_EXPLORE);
                    return true;
                }
                return true;
            }
            case DEMI_BOSS_EXPLORE:
            {

                if (!this.isInArea())
                {
                    return false;
                }

                if (this.hasRequiredItems())
                {
                    this.context.setStep(TaskStep.PREPARE_BOSS_FIGHT);
                    return true;
                }
                // if we dont have t3 weapon
                if (config.goHomeT3() && config.makeT3Offhand() && this.context.needsItem(ItemType.TIER_3_STAFF))
                {
                    this.context.setStep(TaskStep.CREATING_T3_STAFF);
                    return false;
                }

                return false;
            }
            case CREATING_T3_STAFF:
            {
                if (!this.context.needsItem(ItemType.TIER_3_STAFF))
                {
                    this.context.setStep(TaskStep.DEMI_BOSS_EXPLORE);
                    return true;
                }
                return false;
            }
            case EXTRA_FOOD_EXPLORE:
            {

                // When time runs low, go back to prepare if we hold a vial or pending items, or at
                // least 4 fish, even from outside the home room.
                if (this.context.getRemainingTicks() <= DEMI_BOSS_BOSS_READY && (!this.lacksVialAndLoot() || FishType.FISH.getCount() >= 4))
                {
                    this.context.setStep(TaskStep.PREPARE_BOSS_FIGHT);
                    return true;
                }
                if (!this.isInArea())
                {
                    return false;
                }

                // Keep exploring while any goal is unmet, or while slots are free and fish is
                // below the goal. A full inventory with goals met ends exploring.
                if (!this.hasRequiredItems() || Inventory.getFreeSlots() != 0 && fishGoal > this.context.getFishCount())
                {
                    return false;
                }
                this.context.setStep(TaskStep.PREPARE_BOSS_FIGHT);
                return true;
            }
            default:
                break;
        }
        return false;

    }

    private boolean hasCrystalShard()
    {
        return !this.context.isBossExplore() && FishType.CRYSTAL_SHARD.getCount() > 40;
    }

    private boolean isInArea()
    {
        final Player player = Players.getLocal();
        if (player == null)
        {
            return false;
        }
        return this.context.getState().getHomeRoom().containsPoint(player.getWorldLocation());
    }

    private boolean isSupplyListEmpty()
    {
        return this.context.isPrepComplete();
    }

    private boolean lacksFish()
    {
        return !Inventory.contains(FishType.FISH.getItemIds()) && this.context.getState().getHomeRoom().getCount() == 0;
    }

    private boolean canExploreWithSupplies()
    {
        return this.isSupplyListEmpty() && this.noTargetNearby() && this.lootItemsTask.getLootItems().isEmpty() && this.context.getCurrentTarget() == null;
    }

    private boolean noTargetNearby()
    {
        final Player player = Players.getLocal();
        if (player == null)
        {
            // With no local player this reports a target nearby, which blocks both give-up and
            // supply checks.
            return false;
        }
        return NPCs.getNearest(npc -> (NpcIds.idRange9026To9031.or(NpcIds.idRange9040To9045).test(npc)) && !npc.isDead()) == null;
    }

    private boolean lacksVialAndLoot()
    {
        return Inventory.getFirst((Item i) -> ItemType.VIAL.getItemIds().contains(i.getId())) == null && this.context.getPendingItems().isEmpty();
    }

    private boolean lacksVial()
    {
        return Inventory.getFirst((Item item) -> ItemType.VIAL.getItemIds().contains(item.getId())) == null;
    }


    private boolean hasRequiredItems()
    {
        // An empty goal map counts as having everything.
        for (final Map.Entry<FishType, Integer> goal : this.context.getGoals()
                .entrySet())
        {
            final FishType type = goal.getKey();
            final int count = goal.getValue();
            if (Inventory.getCount(true, type.getItemIds()) < count)
            {
                return false;
            }
        }
        return true;
    }
}
