package app.gauntlet.prayer;

import java.util.List;

import lombok.Getter;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

/**
 * Resources gathered in the gauntlet: item ids of the crystal and corrupted variants, and the
 * resource nodes of the two that are harvested.
 */
@Getter
public enum FishType {
    FISH(List.of(23872), List.of(36068, 35971)),
    HERB(List.of(23875), List.of(36070, 35973)),
    CRYSTAL_SHARD(List.of(23866, 23824), List.of()),
    CRYSTAL_DUST(List.of(23867, 23830), List.of()),
    CRYSTAL_ORB(List.of(23869, 23828), List.of()),
    BOWSTRING(List.of(23870, 23829), List.of());

    // shards needed to upgrade one piece of gear
    private static final int UPGRADE_SHARDS = 40;

    private final List<Integer> itemIds;
    private final List<Integer> nodeIds;

    FishType(List<Integer> itemIds, List<Integer> nodeIds) {
        this.itemIds = itemIds;
        this.nodeIds = nodeIds;
    }

    // the first id the player carries or wears, else the first id
    public int getItemId() {
        return itemIds.stream().filter(id -> Inventory.contains(id) || Equipment.contains(id)).findFirst().orElse(itemIds.get(0));
    }

    public int getCount() {
        return Inventory.getCount(true, itemIds);
    }

    public int getThreshold() {
        return UPGRADE_SHARDS;
    }
}
