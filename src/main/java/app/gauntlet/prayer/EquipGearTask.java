package app.gauntlet.prayer;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
		name = "Equipping gear", priority = 5,
        blocking = true
)
public class EquipGearTask extends BaseTask {
	private static boolean isNotNull(final Object object) {
		return object != null;
	}
	
	@Inject
	public EquipGearTask(final TaskContext context) {
		super(context, new TaskStep[]{TaskStep.FIRST_ROTATION_EXPLORE, TaskStep.DEMI_BOSS_EXPLORE,
				TaskStep.FIRST_ROTATION_CREATE, TaskStep.PREPARE_BOSS_FIGHT});
	}
	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isNull(final Object object) {
		return object == null;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	@Override
	public boolean executeAction() {
		final Player local = Players.getLocal();
		if (isNotNull(local)) {
			// gear pieces that are carried in the inventory but not worn yet
			final List<ItemType> equipmentTypes = Stream.of(new ItemType[] { ItemType.TIER_1_BODY, ItemType.TIER_1_HELM, ItemType.TIER_1_LEGS, ItemType.TIER_1_STAFF, ItemType.TIER_2_STAFF }).filter(type -> {
				final boolean notEquipped;
				if (isZero(Equipment.contains(type.getItemId()) ? 1 : 0)) {
					notEquipped = (" ".length() != 0);
				} else {
					notEquipped = ("".length() != 0);
				}
				return notEquipped;
			}).filter(type -> Inventory.contains(type.getItemId())).collect(Collectors.toList());
			if (isNonZero(equipmentTypes.isEmpty() ? 1 : 0)) {
				return "".length() != 0;
			}
			final Iterator<ItemType> iterator = equipmentTypes.iterator();
			if (isNonZero(iterator.hasNext() ? 1 : 0)) {
				final ItemType type = iterator.next();
				final Item item = Inventory.getFirst(type.getItemId());
				if (isNull(item)) {
					return "".length() != 0;
				}
				final String hasActionText = EquipGearTask.stringTable[EquipGearTask.intTable[1]];
	            final String equipText = EquipGearTask.stringTable[EquipGearTask.intTable[3]];
	            String action;
	            if (isNonZero(item.hasAction(hasActionText) ? 1 : 0)) {
	                action = EquipGearTask.stringTable[EquipGearTask.intTable[2]];
	                "".length();
	                if (1 <= -" ".length()) {
	                    return ((0x94 ^ 0xbb) & ~(0x71 ^ 0x4e)) != 0x0;
	                }
	            }
	            else {
	                action = equipText;
	            }
	            item.interact(action);
				return " ".length() != 0;
			}
			else {
				return "".length() != 0;
			}
		}
		else {
			return "".length() != 0;
		}
	}

	private static String decryptWithKey(String value, final String key) {
		try {
		    final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
		    final Cipher cipher = Cipher.getInstance("");
		    cipher.init(intTable[3], secretKeySpec);
		    value = new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		    value = null;
		}
		return value;
	}

	private static String decryptWithDesKey(String value, final String key) {
		try {
		    final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[6]), "DES");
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

	// constant table used for indices, sizes and the cipher mode
	private static void initIntTable() {
		(EquipGearTask.intTable = new int[7])[0] = (0x7F ^ 0x7B);
	    EquipGearTask.intTable[1] = ((0xB8 ^ 0xA1) & ~(0xA1 ^ 0xB8));
	    EquipGearTask.intTable[2] = " ".length();
	    EquipGearTask.intTable[3] = "  ".length();
	    EquipGearTask.intTable[4] = "   ".length();
	    EquipGearTask.intTable[5] = (0x6E ^ 0x6B);
	    EquipGearTask.intTable[6] = (0x1B ^ 0x13);
	}
	
	// decrypted action texts used when equipping
	private static void initStringTable() {
	    (EquipGearTask.stringTable = new String[EquipGearTask.intTable[4]])[EquipGearTask.intTable[1]] = decryptWithDesKey("", "");
	    EquipGearTask.stringTable[EquipGearTask.intTable[2]] = decryptWithKey("", "");
	    EquipGearTask.stringTable[EquipGearTask.intTable[3]] = decryptWithDesKey("", "");
	}
	
	static {
		initIntTable();
		initStringTable();
	}
	
	private static String[] stringTable;

	private static int[] intTable;
}
