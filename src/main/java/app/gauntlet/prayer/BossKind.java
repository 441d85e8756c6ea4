package app.gauntlet.prayer;

import java.util.List;

import lombok.Getter;
import net.runelite.api.NPC;

/**
 * The demi-bosses whose drops make the tier 3 weapons.
 */
@Getter
public enum BossKind {
    DRAGON(FishType.CRYSTAL_ORB, List.of(9033, 9048), "Crystalline Dragon", "Corrupted Dragon"),
    DARK_BEAST(FishType.BOWSTRING, List.of(9034, 9049), "Crystalline Dark Beast", "Corrupted Dark Beast");

    private final FishType reward;
    private final List<Integer> npcIds;
    private final String[] npcNames;

    BossKind(FishType reward, List<Integer> npcIds, String... npcNames) {
        this.reward = reward;
        this.npcIds = npcIds;
        this.npcNames = npcNames;
    }

    public boolean matches(NPC npc) {
        return npcIds.contains(npc.getId());
    }
}
