package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Predicates;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(
		name = "Attacking for Crystals",
		priority = 2,
		blocking = true
)
public class CrystalAttackTask extends BaseTask {
	private static final String ITEM_ACTION = decodeXor("", "");
	private static final String NPC_ACTION = decodeBlowfish("", "kIFTO");

	private final NpcTimerTracker timers;
	private int lastAttackTick = 0;

	@Inject
	public CrystalAttackTask(final TaskContext ctx, final NpcTimerTracker timers) {
		super(ctx, new TaskStep[]{TaskStep.FIRST_ROTATION_EXPLORE, TaskStep.DEMI_BOSS_EXPLORE, TaskStep.EXTRA_FOOD_EXPLORE});
		this.timers = timers;
	}

	@Override
	public boolean executeAction() {
		final Player player = Players.getLocal();
		if (player == null) {
			return false;
		}

		final int currTick = Static.getClient().getTickCount();

		if (!context.isActive() || !context.isIdle()) {
			return false;
		}

		if (context.getCurrentTarget() != null) {
			if (player.getInteracting() != null) {
				return false;
			}
		}

		if (this.lastAttackTick > 0) {
			if (currTick - this.lastAttackTick < 5) {
				return false;
			}
		}

		if (player.getInteracting() != null && context.getStep() != TaskStep.FIRST_ROTATION_EXPLORE) {
			this.lastAttackTick = currTick;
			return true;
		}

		final Map<FishType, Integer> crystals = context.getGoals();

		if (!crystals.containsKey(FishType.CRYSTAL_SHARD)) {
			return false;
		}

		int numCrystals = crystals.get(FishType.CRYSTAL_SHARD);
		if (numCrystals < 0) {
			return false;
		}

		final int toUpgradeCrystals = FishType.CRYSTAL_SHARD.getThreshold();
		final RaidRoom targetRoom = context.getState().getTargetRoom().orElse(null);
		final boolean isDemiBoss = context.getStep() == TaskStep.DEMI_BOSS_EXPLORE;
		final boolean isGettingExtraFood = isDemiBoss || context.getStep() == TaskStep.EXTRA_FOOD_EXPLORE;

		NPC bestNpc = null;
		if (isDemiBoss) {
			if (context.getGoals().entrySet().stream().anyMatch(v -> v.getValue() > 0 && v.getKey() != FishType.CRYSTAL_SHARD)) {
				if (numCrystals >= 80) {
					bestNpc = NPCs.getNearest(Predicates.ids(NpcIds.idRows[1]));
					if (bestNpc != null && bestNpc.distanceTo(player) <= 18) {
						if (!Players.getLocal().isMoving()) {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		} else if (!context.isPrepComplete()) {
			if (toUpgradeCrystals > 40) {
				return false;
			}
		}

		if (bestNpc == null && context.getStep() == TaskStep.FIRST_ROTATION_EXPLORE) {
			bestNpc = NPCs.getNearest(n -> {
				if (n.isDead() || !Predicates.ids(NpcIds.idRows[0]).test(n)) {
					return false;
				}

				if (targetRoom != null) {
					return targetRoom.containsPoint(n.getWorldLocation());
				}

				return true;
			});
		}

		if (bestNpc == null && isGettingExtraFood) {
			bestNpc = NPCs.getNearest(n -> {
				if (n.isDead()) {
					return false;
				}
				return Predicates.ids(NpcIds.idRows[1]).test(n) || Predicates.ids(NpcIds.idRows[0]).test(n);
			});

			if (bestNpc == null && Equipment.contains(ItemType.TIER_3_STAFF.getItemId())) {
				bestNpc = NPCs.getNearest(n -> {
					if (n.isDead()) {
						return false;
					}
					return Arrays.stream(BossKind.values()).anyMatch(s -> s.matches(n));
				});
			}
		}

		if (bestNpc == null) {
			return false;
		}

		final WorldPoint playerLocation = player.getWorldLocation();
		final int npcDistance = bestNpc.distanceTo(playerLocation);
		if (npcDistance > 10) { // if the npc isn't nearby, walk to it
			final ClientState state = context.getState();
			RaidRoom currRoom = state.findRooms(r -> {
				if (r.isDiscovered()) {
					return false;
				}
				return r.containsPoint(playerLocation);
			}).stream().min(Comparator.comparingInt(r -> (int) r.getCenter().distanceToHypotenuse(playerLocation))).orElse(null);

			if (currRoom != null && currRoom.getCenter().distanceTo(playerLocation) < npcDistance) {
				return context.walkTo(currRoom, playerLocation);
			}

			if (npcDistance - bestNpc.distanceTo(state.getHomeRoom().getCenter()) > 18) {
				final Item teleportCrystal = Inventory.getFirst(i -> NpcIds.teleportCrystalIds.contains(i.getId()));
				if (teleportCrystal != null) {
					teleportCrystal.interact(ITEM_ACTION);
					return true;
				}
			}

			final WorldPoint npcRoomPos = bestNpc.getWorldLocation();
			return context.walkTo(state.getAdjacentRooms(state.getRoomAt(playerLocation)).stream()
					.min(Comparator.comparingInt(r -> (int) r.getCenter().distanceToHypotenuse(npcRoomPos)))
					.orElse(state.getHomeRoom()), playerLocation);
		}

		if (!this.timers.hasSpawnTimer()) {
			bestNpc.interact(NPC_ACTION);
		}
		return true;
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray()) {
			decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(decoded);
	}

	private static String decodeBlowfish(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
