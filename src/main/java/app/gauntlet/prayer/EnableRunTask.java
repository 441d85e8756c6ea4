package app.gauntlet.prayer;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Enabling Run",
        priority = 5
)
public class EnableRunTask extends Task {
	private static final String ITEM_ACTION = decodeBlowfish("", "");

	@Override
	public boolean run() {
		if (!Movement.isStaminaBoosted() && Movement.getRunEnergy() <= 10) {
			Item stam = Inventory.getFirst(i -> NpcIds.egniolPotionIds.contains(i.getId()));
			if (stam != null) {
				stam.interact(ITEM_ACTION);
				return true;
			}
		}

		if (Movement.getRunEnergy() <= 15) {
			return false;
		}

		if (!Movement.isRunEnabled()) {
			if (Widgets.get(WidgetInfo.MINIMAP_TOGGLE_RUN_ORB) == null) {
				return false;
			}

			Movement.toggleRun();
			return true;
		}
		return false;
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
