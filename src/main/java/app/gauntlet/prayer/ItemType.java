package app.gauntlet.prayer;

import java.util.List;

import lombok.Getter;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

/**
 * Gear and tools made in the gauntlet, with the item ids of the crystal and corrupted variants.
 */
@Getter
public enum ItemType {
    VIAL(23879),
    TIER_1_BODY(23889, 23843),
    TIER_1_HELM(23886, 23840),
    TIER_1_LEGS(23892, 23846),
    TIER_1_STAFF(23898, 23852),
    TIER_2_STAFF(23899, 23853),
    TIER_3_STAFF(23900, 23854),
    TIER_3_BOW(23903, 23857);

    private final List<Integer> itemIds;

    ItemType(Integer... itemIds) {
        this.itemIds = List.of(itemIds);
    }

    // the first id the player carries or wears, else the first id
    public int getItemId() {
        return itemIds.stream().filter(id -> Inventory.contains(id) || Equipment.contains(id)).findFirst().orElse(itemIds.get(0));
    }
}
