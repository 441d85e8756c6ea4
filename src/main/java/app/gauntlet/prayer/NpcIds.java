/*
 * Builds a table of int constants and a two-entry string table once, when the class loads, then
 * copies entries from them into public id fields, int arrays, immutable lists and two NPC
 * predicates that test whether an NPC's id falls inside a closed range. The static block fills
 * intTable first and the string table second, because the string setup reads intTable. Every
 * public value is then derived from those two tables, so that order must stay. The private helpers
 * are used only by that setup and by the predicates.
 */
package app.gauntlet.prayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;

/**
 * Static id tables and NPC id range filters.
 *
 * <p>All values are read from an encoded constant table that is built when the
 * class is loaded.
 */
public class NpcIds
{

	// Encoded constants, filled by initIntTable()
	private static int[] intTable;

	// Decoded strings, filled by initStringTable()
	private static String[] stringTable;

	// ======== NPC id range filters ========

	/**
	 * Matches NPCs whose id lies between intTable[4] and intTable[5], inclusive.
	 */
	public static final Predicate<NPC> idRange9026To9031;


	/**
	 * Holds the two decoded strings in stringTable slot order; built with Arrays.asList, so the
	 * list is fixed-size and accepts a null entry, which decryptDes returns when it fails.
	 */
	public static final List<String> textIds;

	/**
	 * Not final, so callers may replace the whole list; the static block starts it with the same
	 * four values as egniolPotionIds, in a separate immutable list.
	 */
	public static List<Integer> assignableQuadIds;

	/**
	 * Matches NPCs whose id lies between intTable[0] and intTable[1], inclusive.
	 */
	public static final Predicate<NPC> idRange9040To9045;

	// ======== Group IDs ========

	public static final List<Integer> meleeWeaponIds;

	public static final List<Integer> waterPumpIds;

	public static final List<Integer> pestleAndMortarIds;

	public static final List<Integer> unfinishedPotionIds;

	public static final List<Integer> egniolPotionIds;

	public static final List<Integer> teleportCrystalIds;

	public static final List<Integer> exitPortalIds;

	// ======== Single ids ========
	public static final int id9179;

	public static final int id9040;

	public static final int id9029;

	public static final int hunllefId;

	public static final int bossRoomVarbit;

	public static final int id9030;
	public static final int id9043;
	public static final int id8418;
	public static final int id9042;
	public static final int id37340;
	public static final int id9041;
	public static final int id9031;
	public static final int id9027;
	public static final int id9045;
	public static final int id9026;
	public static final int rewardChestId;
	public static final int id9028;
	public static final int corruptedHunllefId;
	public static final int id9044;
	public static final int inGauntletVarbit;

	public static final int id8422;
	/**
	 * Two entries that match barrierIds in the same order.
	 */
	public static final int[] barrierIdArray;
	public static final int[] quadArray36101;
	/**
	 * Same two values as meleeWeaponIds, in the same order.
	 */
	public static final int[] meleeWeaponIdArray;
	public static final int[] pairArray23871;

	/**
	 * Two rows, each reusing six of the single-id constants and mixing members of both predicate
	 * ranges; the first row holds id9028, id9026, id9027, id9040, id9041 and id9042.
	 */
	public static final int[][] idRows;

	public static final List<Integer> hazardNpcIds;

	public static final List<Integer> safeGroundIds;

	public static final List<Integer> singleId36047;

	public static final List<Integer> singleId36048;

	public static final List<Integer> bossProjectileIds;

	public static final List<Integer> tripleIds;

	public static final List<Integer> cookingRangeIds;

	public static final List<Integer> barrierIds;

	/**
	 * Like assignableQuadIds and paddlefishIds, the field can be reassigned, though its initial
	 * List.of value is immutable.
	 */
	public static List<Integer> pairIds25960;

	public static List<Integer> paddlefishIds;

	static
	{
		// Must run first: initStringTable and every assignment below index into intTable, and a
		// null table here would make class loading fail.
		initIntTable();
		initStringTable();

		// Each single id copies one intTable slot, and several slots are reused below as range
		// bounds, row entries and array indices, so editing one slot changes all of them together;
		// intTable[4], for example, is both id9026 and the lower bound of idRange9026To9031.
		id9179 = intTable[6];
		id9040 = intTable[0];
		id9029 = intTable[7];
		hunllefId = intTable[8];
		bossRoomVarbit = intTable[9];
		id9030 = intTable[10];
		id9043 = intTable[11];
		id8418 = intTable[12];
		id9042 = intTable[13];
		id37340 = intTable[14];
		id9041 = intTable[15];
		id9031 = intTable[5];
		id9027 = intTable[16];
		id9045 = intTable[1];
		id9026 = intTable[4];
		rewardChestId = intTable[17];
		id9028 = intTable[18];
		corruptedHunllefId = intTable[19];
		id9044 = intTable[20];
		inGauntletVarbit = intTable[21];
		id8422 = intTable[22];

		//-----

		int[] firstPair = new int[intTable[23]];
		// intTable[23] is "  ".length(), so this array has two slots; intTable[2] is " ".length(),
		// i.e. 1, so intTable[3] must be a different valid slot or one entry stays zero or is
		// overwritten.
		firstPair[intTable[3]] = intTable[24];
		firstPair[intTable[2]] = intTable[25];
		barrierIdArray = firstPair;

		//-----

		int[] quad = new int[intTable[26]];
		// The four indices come from intTable[3], [2], [23] and [30] (the last is "   ".length(),
		// i.e. 3), and each must be below the length taken from intTable[26].
		quad[intTable[3]] = intTable[27];
		quad[intTable[2]] = intTable[28];
		quad[intTable[23]] = intTable[29];
		quad[intTable[30]] = intTable[31];
		quadArray36101 = quad;
		int[] secondPair = new int[intTable[23]];
		secondPair[intTable[3]] = intTable[32];
		secondPair[intTable[2]] = intTable[33];
		meleeWeaponIdArray = secondPair;
		// Holds the two meleeWeaponIdArray values again as an immutable List, so callers can use
		// contains on boxed ids.
		meleeWeaponIds = List.of(Integer.valueOf(intTable[32]), Integer.valueOf(intTable[33]));
		waterPumpIds = List.of(Integer.valueOf(intTable[34]), Integer.valueOf(intTable[35]));
		// Collections.singletonList gives an immutable one-element list, matching the List.of
		// lists elsewhere.
		pestleAndMortarIds = Collections.singletonList(intTable[36]);
		unfinishedPotionIds = Collections.singletonList(intTable[37]);
		egniolPotionIds = List.of(Integer.valueOf(intTable[38]), Integer.valueOf(intTable[39]),
			Integer.valueOf(intTable[40]), Integer.valueOf(intTable[41]));
		teleportCrystalIds = List.of(Integer.valueOf(intTable[42]), Integer.valueOf(intTable[43]));
		exitPortalIds = List.of(Integer.valueOf(intTable[44]), Integer.valueOf(intTable[45]));

		//-----

		int[][] rows = new int[intTable[23]][];
		// Each row gets intTable[46] slots, and its six column indices must all differ and stay
		// below that length, or an ArrayIndexOutOfBoundsException stops the class from loading.
		int firstRowIndex = intTable[3];
		int[] firstRow = new int[intTable[46]];
		firstRow[intTable[3]] = intTable[18];
		firstRow[intTable[2]] = intTable[4];
		firstRow[intTable[23]] = intTable[16];
		firstRow[intTable[30]] = intTable[0];
		firstRow[intTable[26]] = intTable[15];
		firstRow[intTable[47]] = intTable[13];
		rows[firstRowIndex] = firstRow;
		int secondRowIndex = intTable[2];
		int[] secondRow = new int[intTable[46]];
		secondRow[intTable[3]] = intTable[10];
		secondRow[intTable[2]] = intTable[5];
		secondRow[intTable[23]] = intTable[7];
		secondRow[intTable[30]] = intTable[11];
		secondRow[intTable[26]] = intTable[20];
		secondRow[intTable[47]] = intTable[1];
		rows[secondRowIndex] = secondRow;
		idRows = rows;

		//-----

		idRange9026To9031 = npc ->
		{
			// Reads both bounds from intTable at each call, and both ends are inclusive: with
			// bounds 10 and 15, id 15 passes (15 >= 10 and 15 <= 15), while id 16 fails the upper
			// test.
			return isAtLeast(npc.getId(), intTable[4]) && isAtMost(npc.getId(), intTable[5]);
		};

		// Same inclusive test over intTable[0] to intTable[1]; npc.getId() is called once for each
		// bound.
		idRange9040To9045 = npc ->
		{
			return isAtLeast(npc.getId(), intTable[0]) && isAtMost(npc.getId(), intTable[1]);
		};
		int[] thirdPair = new int[intTable[23]];
		thirdPair[intTable[3]] = intTable[48];
		thirdPair[intTable[2]] = intTable[49];
		pairArray23871 = thirdPair;
		// The DES-decoded string comes first, then the XOR-decoded one, following their
		// stringTable slots.
		textIds = Arrays.asList(stringTable[intTable[3]], stringTable[intTable[2]]);
		hazardNpcIds = List.of(Integer.valueOf(intTable[50]), Integer.valueOf(intTable[51]));
		safeGroundIds = List.of(Integer.valueOf(intTable[52]), Integer.valueOf(intTable[53]));
		singleId36047 = List.of(Integer.valueOf(intTable[54]));
		singleId36048 = List.of(Integer.valueOf(intTable[55]));
		bossProjectileIds = List.of(Integer.valueOf(intTable[56]), Integer.valueOf(intTable[57]),
			Integer.valueOf(intTable[58]), Integer.valueOf(intTable[59]), Integer.valueOf(intTable[60]),
			Integer.valueOf(intTable[61]));
		tripleIds = List.of(Integer.valueOf(intTable[62]), Integer.valueOf(intTable[63]),
			Integer.valueOf(intTable[64]));
		cookingRangeIds = List.of(Integer.valueOf(intTable[65]), Integer.valueOf(intTable[66]));
		// Same values and order as barrierIdArray.
		barrierIds = List.of(Integer.valueOf(intTable[24]), Integer.valueOf(intTable[25]));
		pairIds25960 = List.of(Integer.valueOf(intTable[67]), Integer.valueOf(intTable[68]));
		paddlefishIds = List.of(Integer.valueOf(intTable[69]));
		// Same four values as egniolPotionIds, held in a separate list.
		assignableQuadIds = List.of(Integer.valueOf(intTable[38]), Integer.valueOf(intTable[39]),
			Integer.valueOf(intTable[40]), Integer.valueOf(intTable[41]));
	}

	/**
	 * Depends on intTable: the array length comes from intTable[23] (2), and the slots come from
	 * intTable[3] and intTable[2].
	 */
	private static void initStringTable()
	{
		stringTable = new String[intTable[23]];
		// A failed decryption leaves null in this slot, and that null flows into textIds.
		stringTable[intTable[3]] = decryptDes("", "");
		stringTable[intTable[2]] = xorDecode("", "");
	}

	/**
	 * Inclusive lower-bound check shared by both predicates.
	 */
	private static boolean isAtLeast(int npcId, int lower)
	{
		return (npcId >= lower);
	}

	private static void initIntTable()
	{
		// 71 slots, indices 0 to 70; every index read elsewhere in the class must stay below this.
		intTable = new int[71];
		intTable[0] = -(~0x6953 & 0x6d5f) & (~0x1024 & 0x377f);
		intTable[1] = ~0xc0a & 0x2f5f;
		// Small sizes and indices are written as string lengths: this one is 1, intTable[23] is 2
		// and intTable[30] is 3.
		intTable[2] = " ".length();
		intTable[3] = (0x4e ^ 0x2a ^ (0xc3 ^ 0xaf)) & (72 + 108 - 163 + 120 ^ 91 + 66 - 153 + 125 ^ -" ".length());
		intTable[4] = -(~0x30c1 & 0x78fb) & (~0x1004 & 0x7b7f);
		intTable[5] = -(~0x61f2 & 0x7df3) & (~0x18 & 0x3f5f);
		intTable[6] = ~0x1020 & 0x33fb;
		intTable[7] = ~0x5408 & 0x774d;
		intTable[8] = ~0x882 & 0x2bbf;
		intTable[9] = -(~0x22e8 & 0x72ef) & (~0 & 0x73df);
		intTable[10] = -(~0x6310 & 0x77ba) & (~0x4800 & 0x7fef);
		intTable[11] = ~0x408 & 0x275b;
		intTable[12] = ~0x5218 & 0x72fa;
		intTable[13] = ~0xc21 & 0x2f73;
		intTable[14] = ~0x4620 & 0xd7fc;
		intTable[15] = ~0x442e & 0x677f;
		intTable[16] = ~0xc00 & 0x2f43;
		intTable[17] = ~0x4820 & 0xd9fd;
		intTable[18] = ~0x1c33 & 0x3f77;
		intTable[19] = ~0x80 & 0x23cc;
		intTable[20] = -(~0x414 & 0x443d) & (~0x482 & 0x67fe);
		intTable[21] = ~0x1004 & 0x33de;
		intTable[22] = -(~0x3a30 & 0x7e31) & (~0x1801 & 0x7ce7);
		intTable[23] = "  ".length();
		intTable[24] = ~0x6a04 & 0xfbdf;
		intTable[25] = ~0x626 & 0x97ff;
		intTable[26] = 0x97 ^ 0x93;
		intTable[27] = ~0x6268 & 0xef6d;
		intTable[28] = -(~0x4514 & 0x47fd) & (~0x1010 & 0x9ffe);
		intTable[29] = ~0x5200 & 0xde9e;
		intTable[30] = "   ".length();
		intTable[31] = -(~0x14e & 0x716f) & (~0x40 & 0xfcff);
		intTable[32] = ~0x20c0 & 0x7df5;
		intTable[33] = -(~0x14d8 & 0x36f9) & (~0x83 & 0x7faf);
		intTable[34] = ~0x2310 & 0xaffe;
		intTable[35] = ~0x1200 & 0x9e8d;
		intTable[36] = ~0x44 & 0x5d7d;
		intTable[37] = ~0x20b6 & 0x7dff;
		intTable[38] = -(~0x7061 & 0x72f7) & (~0x20 & 0x5fff);
		intTable[39] = ~0x224 & 0x5f6f;
		intTable[40] = ~0x220 & 0x5f6c;
		intTable[41] = ~0x2a2 & 0x5fef;
		intTable[42] = -(~0x5c75 & 0x5e7f) & (~0x10 & 0x5f79);
		intTable[43] = ~0x2c0 & 0x5ff2;
		intTable[44] = -(~0x6ecc & 0x7fed) & (~0x4201 & 0xdfff);
		intTable[45] = ~0x7100 & 0xfd7d;
		intTable[46] = 0xa8 ^ 0xae;
		intTable[47] = 1 + 64 - 12 + 118 ^ 141 + 11 - 90 + 112;
		intTable[48] = ~0x22c0 & 0x7fff;
		intTable[49] = ~0x2064 & 0x7d7e;
		intTable[50] = ~0xca2 & 0x2fe3;
		intTable[51] = -(~0x2146 & 0x6177) & (~0x1000 & 0x737f);
		intTable[52] = ~0x2248 & 0xaf7d;
		intTable[53] = -(~0x19fc & 0x7bfd) & (~0x1131 & 0xffff);
		intTable[54] = -(~0x41da & 0x71fb) & (~0x4300 & 0xffef);
		intTable[55] = -(~0x14d8 & 0x75ff) & (~0x1001 & 0xfdf7);
		intTable[56] = -(~0x2c0 & 0x73d1) & (~0x40 & 0x77fb);
		intTable[57] = -(~0x2082 & 0x798b) & (~0x2040 & 0x7ff9);
		intTable[58] = ~0x4910 & 0x4fbf;
		intTable[59] = ~0x3842 & 0x3eee;
		intTable[60] = -(~0x641c & 0x6d1e) & (~0x204c & 0x2ffd);
		intTable[61] = ~0x6044 & 0x66f6;
		intTable[62] = 123 + 158 - 237 + 205;
		intTable[63] = ~0x6843 & 0x6efb;
		intTable[64] = ~0x3044 & 0x36ff;
		intTable[65] = -(~0x4bac & 0x7bbd) & (~0x4302 & 0xffff);
		intTable[66] = ~0x6001 & 0xec8d;
		intTable[67] = ~0x215 & 0x677d;
		intTable[68] = ~0x1a09 & 0x7f6f;
		intTable[69] = -(~0x5582 & 0x779f) & (~0 & 0x7f5e);
		// Read by decryptDes as the number of digest bytes kept for the key.
		intTable[70] = 0x85 ^ 0x98 ^ 0x71 ^ 0x64;
	}

	/**
	 * Loop guard for xorDecode: it stops once index equals length, so the last char read is at
	 * length - 1.
	 */
	private static boolean isLessThan(int index, int length)
	{
		return (index < length);
	}

	/**
	 * Inclusive upper-bound check shared by both predicates.
	 */
	private static boolean isAtMost(int npcId, int upper)
	{
		return (npcId <= upper);
	}

	private static String decryptDes(String input, String key)
	{
		try
		{
			// Hashes the key's UTF-8 bytes and keeps the first intTable[70] bytes as raw key
			// material; Arrays.copyOf pads with zero bytes if the digest is shorter.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
				MessageDigest.getInstance("").
					digest(key.getBytes(StandardCharsets.UTF_8)), intTable[70]),
				"DES");
			// The bare "DES" name takes the provider's default mode and padding.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			// The input is Base64 text; it is decoded to ciphertext bytes, decrypted, and the
			// plaintext bytes are read back as UTF-8.
			return new String(cipher.doFinal(Base64.getDecoder().
				decode(input.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			// Any failure (unknown algorithm, bad key, bad Base64 or bad padding) is printed and
			// turned into a null return instead of aborting class loading.
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the text into a UTF-8 string, then XORs each char with the key chars in turn,
	 * cycling through the key.
	 */
	private static String xorDecode(String text, String key)
	{
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyArray = key.toCharArray();
		// keyIndex and i both start from intTable[3] and advance together, so they stay equal
		// through the loop.
		int keyIndex = intTable[3];
		char[] textArray = text.toCharArray();
		int length = textArray.length;
		int i = intTable[3];
		while (isLessThan(i, length))
		{
			char textChar = textArray[i];
			// The modulo wraps the key: with a 3-char key, text position 4 uses key char 4 % 3 =
			// 1. Because XOR with the same char reverses itself, the same step both encodes and
			// decodes.
			char decodedChar = (char) (textChar ^ keyArray[keyIndex % keyArray.length]);
			stringBuilder.append(decodedChar);
			keyIndex++;
			i++;
		}
		String decodedText = String.valueOf(stringBuilder);
		return decodedText;
	}

}
