package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 4, name = "Making potion")
public class PotionMakingTask extends BaseTask {
	
	private static boolean isNotNull(final Object object) {
		return object != null;
	}
	
	private static boolean isNull(final Object object) {
		return object == null;
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}
	
	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}
	
	private static boolean isPositive(final int n) {
		return n > 0;
	}
	
	private static boolean isAtLeast(final int n, final int n2) {
		return n >= n2;
	}
	
	@Inject
	public PotionMakingTask(final TaskContext context, final NpcTimerTracker timers) {
		super(context, new TaskStep[]{TaskStep.FIRST_ROTATION_EXPLORE, TaskStep.DEMI_BOSS_EXPLORE, TaskStep.FIRST_ROTATION_CREATE, TaskStep.PREPARE_BOSS_FIGHT, TaskStep.AFK, TaskStep.EXTRA_FOOD_EXPLORE, TaskStep.BOSS_FIGHT});
		this.timers = timers;
	}
	
	private final NpcTimerTracker timers;
	
	@Override
	public boolean executeAction() {
		final Player local = Players.getLocal();
		if (isNotNull(local) && (!isZero(local.isMoving() ? 1 : 0) || !isNonZero(this.context.isIdle() ? 1 : 0))) {
			if (isZero(this.context.isIdle() ? 1 : 0) && isNonZero(this.timers.hasSpawnTimer() ? 1 : 0)) {
				return "".length() != 0;
			}
			else {
				final int foodItems = Inventory.getCount(item -> NpcIds.egniolPotionIds.contains(item.getId()));
				final int missingFoodItems = this.context.getFoodTarget() - foodItems;
				if (isSame(this.context.getStep(), TaskStep.EXTRA_FOOD_EXPLORE) && isZero(missingFoodItems) && isPositive(FishType.CRYSTAL_DUST.getCount())) {
					final Item firstDust = Inventory.getFirst(FishType.CRYSTAL_DUST.getItemId());
					if (isNotNull(firstDust)) {
						firstDust.interact(PotionMakingTask.stringTable[PotionMakingTask.intTable[1]]);
						return " ".length() != 0;
					}
				}
				if (isZero(this.lacksFoodItems() ? 1 : 0)) {
					final Item firstUtensil = Inventory.getFirst(item -> NpcIds.pestleAndMortarIds.contains(item.getId()));
					if (isNotNull(firstUtensil)) {
						firstUtensil.interact(PotionMakingTask.stringTable[PotionMakingTask.intTable[2]]);
						return " ".length() != 0;
					}
				}
				if (isZero(this.context.getFoodTarget())) {
					return "".length() != 0;
				}
				if (isNonZero(this.canUseShards() ? 1 : 0)) {
					return " ".length() != 0;
				}
				final Item firstHerb = Inventory.getFirst(item -> FishType.HERB.getItemIds().contains(item.getId()));
				final Item firstUnfinishedPotion = Inventory.getFirst(item -> NpcIds.unfinishedPotionIds.contains(item.getId()));
				if (isNull(firstHerb) && isNull(firstUnfinishedPotion)) {
					return "".length() != 0;
				}
				if (isZero(this.combineWithVial(firstHerb) ? 1 : 0) && !isNonZero(this.useDustOn(firstUnfinishedPotion) ? 1 : 0)) {
					return "".length() != 0;
				}
				this.timers.setSpawnTicks(PotionMakingTask.intTable[4]);
				return " ".length() != 0;
			}
		}
		else {
			return "".length() != 0;
		}
	}
	
	private boolean useDustOn(final Item item) {
		if (isNull(item)) {
			return "".length() != 0;
		}
		final Item firstDust = Inventory.getFirst(FishType.CRYSTAL_DUST.getItemId());
		if (isNotNull(firstDust) && !isLessThan(firstDust.getQuantity(), this.countVials() * PotionMakingTask.intTable[8])) {
			firstDust.useOn(item);
			return " ".length() != 0;
		}
		return "".length() != 0;
	}
	
	private boolean combineWithVial(final Item item) {
		if (isNull(item)) {
			return "".length() != 0;
		}
		// vial whose id is one above a known vial id
		final Item firstVial = Inventory.getFirst(item2 -> ItemType.VIAL.getItemIds().contains(item2.getId() - " ".length()));
		if (isNull(firstVial)) {
			return "".length() != 0;
		}
		item.useOn(firstVial);
		return " ".length() != 0;
	}
	
	private boolean lacksFoodItems() {
		final int foodTarget = this.context.getFoodTarget();
		int n;
		if (isLessThan(FishType.CRYSTAL_DUST.getCount(), PotionMakingTask.intTable[8] * foodTarget) && isLessThan(Inventory.getCount(item -> NpcIds.egniolPotionIds.contains(item.getId())), foodTarget)) {
			n = " ".length();
			"".length();
			if (-" ".length() >= "   ".length()) {
				return ((0x80 ^ 0x84) & ~(0x49 ^ 0x4D)) != 0x0;
			}
		}
		else {
			n = "".length();
		}
		return (n & " ".length()) != 0x0;
	}
	
	private boolean canUseShards() {
		final int foodTarget = this.context.getFoodTarget();
		final int shardsNeeded = (foodTarget + " ".length()) * PotionMakingTask.intTable[9] + this.countVials() * PotionMakingTask.intTable[8];
		if (isLessThan(FishType.CRYSTAL_SHARD.getCount(), shardsNeeded) && isNotSame(this.context.getStep(), TaskStep.EXTRA_FOOD_EXPLORE)) {
			return "".length() != 0;
		}
		final int currentFoodItems = Inventory.getCount(item -> NpcIds.egniolPotionIds.contains(item.getId()));
		if (isAtLeast(FishType.CRYSTAL_DUST.getCount(), (foodTarget - currentFoodItems) * PotionMakingTask.intTable[8])) {
			return "".length() != 0;
		}
		final Item firstShard = Inventory.getFirst(FishType.CRYSTAL_SHARD.getItemId());
		if (isNotNull(firstShard) && !isLessThan(firstShard.getQuantity(), PotionMakingTask.intTable[8] * this.countVials())) {
			final Item firstUtensil = Inventory.getFirst(item -> NpcIds.pestleAndMortarIds.contains(item.getId()));
			if (isNull(firstUtensil)) {
				return "".length() != 0;
			}
			firstShard.useOn(firstUtensil);
			return " ".length() != 0;
		}
		else {
			return "".length() != 0;
		}
	}
	
	private int countVials() {
		return Inventory.getCount(ItemType.VIAL.getItemId()) + Inventory.getCount(item -> NpcIds.unfinishedPotionIds.contains(item.getId()));
	}
	
	private static String decryptXor(String value, final String key) {
		final String base64Decoded = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = PotionMakingTask.intTable[1];
		final char[] valueChars = base64Decoded.toCharArray();
		for (int length = valueChars.length, i = PotionMakingTask.intTable[1]; isLessThan(i, length); ++i) {
			final char ch = valueChars[i];
			result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			"".length();
			if ("   ".length() == 0) {
				return null;
			}
		}
		return String.valueOf(result);
	}
	
	private static String decryptWithDesKey(String value, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PotionMakingTask.intTable[10]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[3], secretKeySpec);
			value = new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			value = null;
		}
		return value;
	}
	
	// constant table used for indices, sizes, amounts and the cipher mode
	private static void initIntTable() {
		(PotionMakingTask.intTable = new int[11])[0] = (0x71 ^ 0xB ^ (0x66 ^ 0x1B));
		PotionMakingTask.intTable[1] = ((0xAE ^ 0xB8) & ~(0xB8 ^ 0xAE));
		PotionMakingTask.intTable[2] = " ".length();
		PotionMakingTask.intTable[3] = "  ".length();
		PotionMakingTask.intTable[4] = "   ".length();
		PotionMakingTask.intTable[5] = (0x31 ^ 0x19 ^ (0x98 ^ 0xB4));
		PotionMakingTask.intTable[6] = (0x98 ^ 0x9D);
		PotionMakingTask.intTable[7] = (81 + 40 - 104 + 111 ^ 55 + 49 - -26 + 4);
		PotionMakingTask.intTable[8] = (0xCC ^ 0x9F ^ (0xC8 ^ 0x91));
		PotionMakingTask.intTable[9] = (0xAB ^ 0xBF);
		PotionMakingTask.intTable[10] = (0x88 ^ 0x80);
	}
	
	// decrypted action texts used on dust and utensils
	private static void initStringTable() {
		(PotionMakingTask.stringTable = new String[PotionMakingTask.intTable[3]])[PotionMakingTask.intTable[1]] = decryptXor("", "");
		PotionMakingTask.stringTable[PotionMakingTask.intTable[2]] = decryptWithDesKey("", "");
	}
	
	static {
		initIntTable();
		initStringTable();
	}
	
	private static String[] stringTable;
	
	private static int[] intTable;
}
