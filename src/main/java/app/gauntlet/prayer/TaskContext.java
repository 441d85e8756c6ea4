package app.gauntlet.prayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.plugins.gauntlet.GauntletConfig;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import lombok.Getter;
import net.runelite.api.Actor;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * Tracks one run through the gauntlet: its step, its map and what is still to gather.
 */
@Singleton
public class TaskContext {
    private static final int PREPARATION_TICKS = 1000;
    // egniol potions to carry into the boss fight
    private static final int FOOD_TARGET = 2;
    private static final int SHARDS_PER_POTION = 20;

    private final EventBus eventBus;
    @Getter
    private final GauntletConfig config;
    @Getter
    private TaskStep step = TaskStep.OUTSIDE;
    @Getter
    private ClientState state;
    @Getter
    private NpcOverheadTracker overheadTracker;
    private boolean started;
    private int ticksInside;

    @Inject
    public TaskContext(EventBus eventBus, GauntletConfig config) {
        this.eventBus = eventBus;
        this.config = config;
    }

    public void start() {
        eventBus.register(this);
        started = true;
    }

    public void stop() {
        eventBus.unregister(this);
        started = false;
    }

    public boolean isActive() {
        return started && inGauntlet();
    }

    private boolean inGauntlet() {
        return Vars.getBit(NpcIds.inGauntletVarbit) == 1;
    }

    public void setStep(TaskStep step) {
        this.step = step;
        Player local = Players.getLocal();
        if (step == TaskStep.BOSS_FIGHT && local != null) {
            state = new ClientState(local.getWorldLocation(), this);
        }
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        Player local = Players.getLocal();
        if (!inGauntlet() || local == null) {
            step = TaskStep.OUTSIDE;
            state = null;
            overheadTracker = null;
            return;
        }
        if (step == TaskStep.OUTSIDE) {
            state = new ClientState(local.getWorldLocation(), this);
            ticksInside = 0;
            step = TaskStep.FIRST_ROTATION_EXPLORE;
        }
        ticksInside++;
        for (TileObject object : TileObjects.getAll(object -> true)) {
            RaidRoom room = state.getRoomAt(object.getWorldLocation());
            if (room != null) {
                room.setDiscovered(true);
            }
        }
        for (NPC npc : NPCs.getAll(npc -> true)) {
            RaidRoom room = state.getRoomAt(npc.getWorldLocation());
            for (BossKind kind : BossKind.values()) {
                if (room != null && kind.matches(npc)) {
                    room.setDemiBoss(kind);
                }
            }
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        int id = event.getNpc().getId();
        if (id == NpcIds.hunllefId || id == NpcIds.corruptedHunllefId) {
            overheadTracker = new NpcOverheadTracker(event.getNpc());
        }
    }

    public boolean walkTo(RaidRoom room, WorldPoint from) {
        if (room.containsPoint(from)) {
            return false;
        }
        Movement.walkTo(room.getCenter());
        return true;
    }

    public Map<FishType, Integer> getGoals() {
        Map<FishType, Integer> goals = new EnumMap<>(FishType.class);
        goals.put(FishType.FISH, config.fishGoal());
        goals.put(FishType.HERB, getFoodTarget());
        goals.put(FishType.CRYSTAL_SHARD, (getFoodTarget() + 1) * SHARDS_PER_POTION);
        if (config.makeT3Offhand() && needsItem(ItemType.TIER_3_STAFF)) {
            goals.put(FishType.CRYSTAL_ORB, 1);
        }
        if (needsItem(ItemType.TIER_3_BOW)) {
            goals.put(FishType.BOWSTRING, 1);
        }
        return goals;
    }

    // true when a goal that is not yet held matches
    public boolean anyGoalMatches(Predicate<FishType> filter) {
        return getGoals().entrySet().stream()
                .anyMatch(goal -> goal.getKey().getCount() < goal.getValue() && filter.test(goal.getKey()));
    }

    public boolean isPrepComplete() {
        return !anyGoalMatches(type -> true);
    }

    public BossKind getTargetDemiBoss() {
        return Arrays.stream(BossKind.values())
                .filter(kind -> anyGoalMatches(type -> type == kind.getReward()))
                .findFirst()
                .orElse(null);
    }

    public boolean needsItem(ItemType type) {
        return !Inventory.contains(type.getItemIds()) && !Equipment.contains(type.getItemIds());
    }

    public boolean isLowHealth() {
        return Skills.getBoostedLevel(Skill.HITPOINTS) <= Skills.getLevel(Skill.HITPOINTS) / 2;
    }

    public boolean isIdle() {
        Player local = Players.getLocal();
        return local != null && local.getAnimation() == -1 && local.getInteracting() == null;
    }

    public Actor getCurrentTarget() {
        Player local = Players.getLocal();
        return local == null ? null : local.getInteracting();
    }

    public boolean isWanted(int id) {
        return anyGoalMatches(type -> type.getItemIds().contains(id));
    }

    public boolean isPriority(int id) {
        BossKind target = getTargetDemiBoss();
        return target != null && target.getReward().getItemIds().contains(id);
    }

    public List<TileItem> getPendingItems() {
        return TileItems.getAll(item -> isWanted(item.getId()));
    }

    public int getFoodTarget() {
        return FOOD_TARGET;
    }

    public int getFishCount() {
        return FishType.FISH.getCount() + state.getHomeRoom().getCount();
    }

    public int getRemainingTicks() {
        return PREPARATION_TICKS - ticksInside;
    }

    public boolean isBossExplore() {
        return state.findRooms(room -> !room.isDiscovered()).isEmpty();
    }

    public GameObject findNearestResource() {
        return (GameObject) TileObjects.getNearest(object -> object instanceof GameObject
                && anyGoalMatches(type -> type.getNodeIds().contains(object.getId())));
    }
}
