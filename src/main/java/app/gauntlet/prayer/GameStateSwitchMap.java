package app.gauntlet.prayer;

import net.runelite.api.GameState;

public class GameStateSwitchMap {
    private static int[] caseNumbers;
    public static final int[] $SwitchMap$net$runelite$api$GameState;

    static {
        initCaseNumbers();
        $SwitchMap$net$runelite$api$GameState = new int[GameState.values().length];
        // An entry is skipped when its constant is missing from the loaded GameState
        try {
            $SwitchMap$net$runelite$api$GameState[GameState.LOGIN_SCREEN.ordinal()] = caseNumbers[0];
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$GameState[GameState.LOGGING_IN.ordinal()] = caseNumbers[1];
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$GameState[GameState.HOPPING.ordinal()] = caseNumbers[2];
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$GameState[GameState.CONNECTION_LOST.ordinal()] = caseNumbers[3];
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$runelite$api$GameState[GameState.LOGGED_IN.ordinal()] = caseNumbers[4];
        } catch (NoSuchFieldError e) {
        }
    }

    private static void initCaseNumbers() {
        (caseNumbers = new int[5])[0] = " ".length();
        GameStateSwitchMap.caseNumbers[1] = "  ".length();
        GameStateSwitchMap.caseNumbers[2] = "   ".length();
        GameStateSwitchMap.caseNumbers[3] = (0x30 ^ 0x13 ^ (0x54 ^ 0x73));
        GameStateSwitchMap.caseNumbers[4] = (0x33 ^ 0x36);
    }
}
