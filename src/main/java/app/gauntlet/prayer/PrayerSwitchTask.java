package app.gauntlet.prayer;

import java.util.List;
import java.util.stream.Stream;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.unethicalite.api.items.Equipment;

/**
 * A task that knows the offensive prayers for the equipped weapon.
 */
public abstract class PrayerSwitchTask extends BaseTask {

    protected PrayerSwitchTask(TaskContext context, TaskStep... steps) {
        super(context, steps);
    }

    public List<Prayer> getRequiredPrayers() {
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (weapon == null) {
            return List.of();
        }
        int id = weapon.getId();
        if (NpcIds.meleeWeaponIds.contains(id)) {
            return List.of(Prayer.PIETY);
        }
        if (ItemType.TIER_3_BOW.getItemIds().contains(id)) {
            return List.of(Prayer.RIGOUR);
        }
        if (Stream.of(ItemType.TIER_1_STAFF, ItemType.TIER_2_STAFF, ItemType.TIER_3_STAFF)
                .anyMatch(type -> type.getItemIds().contains(id))) {
            return List.of(Prayer.AUGURY);
        }
        return List.of();
    }
}
