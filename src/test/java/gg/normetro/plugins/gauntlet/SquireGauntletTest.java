package gg.normetro.plugins.gauntlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.gauntlet.prayer.Harness;
import app.gauntlet.prayer.NpcIds;
import app.gauntlet.prayer.RouteOverlay;
import app.gauntlet.prayer.TaskStep;

import gg.normetro.client.event.RecordingChangeRequested;
import gg.normetro.plugins.gauntlet.overlay.GauntletInfoBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ConfigButtonClicked;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.ui.overlay.Overlay;

import org.junit.jupiter.api.Test;

class SquireGauntletTest {
    private final Harness h = new Harness();

    @Test
    void startAddsOverlaysAndTrackersAndStopRemovesThem() {
        assertEquals(2, h.overlayManager.getOverlays().size());
        assertTrue(h.overlayManager.getOverlays().stream().anyMatch(GauntletInfoBox.class::isInstance));
        assertTrue(h.overlayManager.getOverlays().stream().anyMatch(RouteOverlay.class::isInstance));
        assertEquals(0, h.plugin.getKills() + h.plugin.getDeaths() + h.plugin.getProgress());
        h.eventBus.post(new NpcSpawned(new NPC(NpcIds.hunllefId, "Hunllef", Harness.START)));
        assertNotNull(h.context.getOverheadTracker());

        h.plugin.shutDown();
        assertTrue(h.overlayManager.getOverlays().isEmpty());
        assertTrue(h.client.isShowMouseCross());
        h.client.setVarbit(NpcIds.inGauntletVarbit, 1);
        h.tick();
        assertEquals(TaskStep.OUTSIDE, h.context.getStep());
        assertFalse(h.context.isActive());
    }

    @Test
    void toggleButtonIsIgnoredSinceTheConfigGroupIsHidden() {
        h.eventBus.post(new ConfigButtonClicked("squiregauntlet", "toggle"));
        assertFalse(SquireGauntlet.isActive());
    }

    @Test
    void gameMessagesFailOnTheHiddenKillTextOtherChatIsIgnored() {
        assertThrows(NullPointerException.class,
                () -> h.plugin.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Hunllef")));
        assertDoesNotThrow(() -> h.plugin.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "Hunllef")));
        assertEquals(0, h.plugin.getKills() + h.plugin.getDeaths() + h.plugin.getProgress());
    }

    @Test
    void stopsAtTheKillCount() throws ReflectiveOperationException {
        h.set("stopAtKc", 2);
        Harness.setField(h.plugin, "kills", 1);
        h.tick();
        assertTrue(h.plugin.isRunning());
        Harness.setField(h.plugin, "kills", 2);
        h.tick();
        assertFalse(h.plugin.isRunning());
    }

    @Test
    void pressesKeysOnTheCanvasWhenIdle() throws InterruptedException {
        long submitted = h.executor.getTaskCount();
        h.client.setKeyboardIdleTicks(0);
        h.tick();
        for (int i = 0; i < 100 && h.client.getActions().stream().filter(a -> a.startsWith("key ")).count() < 3; i++) {
            Thread.sleep(20);
        }
        assertTrue(h.client.getActions().containsAll(Arrays.asList("key 401 8", "key 402 8", "key 400 0")));
        // pressed on the host's executor
        assertEquals(submitted + 1, h.executor.getTaskCount());
        h.client.getActions().clear();
        h.tick();
        Thread.sleep(100);
        assertFalse(h.did("key "));
    }

    @Test
    void logsOutAfter350Minutes() throws ReflectiveOperationException {
        h.tick();
        Harness.setField(h.plugin, "loginTime", Instant.now().minus(349, ChronoUnit.MINUTES));
        h.tick();
        assertFalse(h.did("logout"));
        Harness.setField(h.plugin, "loginTime", Instant.now().minus(350, ChronoUnit.MINUTES));
        h.tick();
        assertTrue(h.did("logout"));
        // a region load keeps the session's start
        h.client.setGameState(GameState.LOGGED_IN);
        h.client.getActions().clear();
        h.eventBus.post(new GameStateChanged(GameState.LOADING));
        h.eventBus.post(new GameStateChanged(GameState.LOGGED_IN));
        h.tick();
        assertTrue(h.did("logout"));
    }

    @Test
    void gameTimeGrowsWhileActiveOrOnTheLoginScreen() {
        h.tick();
        assertEquals(0, h.plugin.getGameTime());
        h.client.setGameState(GameState.LOGIN_SCREEN);
        h.tick();
        assertEquals(600, h.plugin.getGameTime());
        h.client.setGameState(GameState.LOGGED_IN);
        SquireGauntlet.setActive(true);
        h.tick();
        assertEquals(1200, h.plugin.getGameTime());
    }

    @Test
    void refusedLicenceStopsThePluginAndIsAskedOncePerTenMinutes() throws InterruptedException {
        long submitted = h.executor.getTaskCount();
        h.plugin.checkConfirmation();
        h.plugin.checkConfirmation();
        h.executor.shutdown();
        assertTrue(h.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(submitted + 1, h.executor.getCompletedTaskCount());
        assertFalse(h.plugin.isRunning());
    }

    @Test
    void recordingChangeIsCancelledOnlyWhileARunIsTracked() {
        RecordingChangeRequested outside = new RecordingChangeRequested();
        h.eventBus.post(outside);
        assertFalse(outside.isCancelled());
        h.client.setVarbit(NpcIds.inGauntletVarbit, 1);
        RecordingChangeRequested inside = new RecordingChangeRequested();
        h.eventBus.post(inside);
        assertTrue(inside.isCancelled());
    }

    @Test
    void schedulesAnExitOnlyWhenTheClientIsTesting() throws InterruptedException {
        Set<Long> before = delayedWorkers();
        SquireGauntlet.scheduleExitIfTesting();
        Thread.sleep(100);
        assertTrue(before.containsAll(delayedWorkers()));
        h.client.setTesting(true);
        SquireGauntlet.scheduleExitIfTesting();
        for (int i = 0; i < 100 && before.containsAll(delayedWorkers()); i++) {
            Thread.sleep(20);
        }
        assertFalse(before.containsAll(delayedWorkers()));
    }

    // threads waiting on a scheduled task
    private static Set<Long> delayedWorkers() {
        return Arrays.stream(ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
                .filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().contains("DelayedWorkQueue")))
                .map(ThreadInfo::getThreadId)
                .collect(Collectors.toSet());
    }

    @Test
    void infoBoxDrawsRunningTimeKillsAndDeaths() throws ReflectiveOperationException {
        Harness.setField(h.plugin, "kills", 3);
        Harness.setField(h.plugin, "deaths", 1);
        Overlay infoBox = h.overlayManager.getOverlays().stream().filter(GauntletInfoBox.class::isInstance).findFirst().orElseThrow();
        BufferedImage drawn = new BufferedImage(120, 45, BufferedImage.TYPE_INT_RGB);
        infoBox.render(drawn.createGraphics());

        BufferedImage expected = new BufferedImage(120, 45, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = expected.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.drawString("Time: 0:00:00", 0, 15);
        graphics.drawString("Kills: 3", 0, 30);
        graphics.drawString("Deaths: 1", 0, 45);
        assertArrayEquals(pixels(expected), pixels(drawn));
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
}
