package gg.normetro.plugins.gauntlet.overlay;

import com.google.inject.Inject;

import gg.normetro.plugins.gauntlet.SquireGauntlet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.Overlay;

/**
 * Draws the plug-in's running time, kills and deaths.
 */
public class GauntletInfoBox extends Overlay {
    private static final int LINE_HEIGHT = 15;
    private static final int WIDTH = 120;

    private final SquireGauntlet plugin;

    @Inject
    public GauntletInfoBox(SquireGauntlet plugin) {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        long seconds = Duration.between(plugin.getStarted(), Instant.now()).getSeconds();
        String[] lines = {
                String.format("Time: %d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "Kills: " + plugin.getKills(),
                "Deaths: " + plugin.getDeaths()
        };
        graphics.setColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            graphics.drawString(lines[i], 0, (i + 1) * LINE_HEIGHT);
        }
        return new Dimension(WIDTH, lines.length * LINE_HEIGHT);
    }
}
