package app.gauntlet.prayer;

import com.google.inject.Inject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.Overlay;

/**
 * Draws the rooms of the route on a small map of the 7 by 7 grid, north up.
 */
public class RouteOverlay extends Overlay {
    private static final int CELL = 10;
    private static final int GRID_SIZE = 7;

    private final RouteHelper routeHelper;

    @Inject
    public RouteOverlay(RouteHelper routeHelper) {
        this.routeHelper = routeHelper;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        graphics.setColor(Color.GREEN);
        for (RaidRoom room : routeHelper.getRoute()) {
            graphics.fillRect(room.getIndexX() * CELL, (GRID_SIZE - 1 - room.getIndexY()) * CELL, CELL, CELL);
        }
        return new Dimension(GRID_SIZE * CELL, GRID_SIZE * CELL);
    }
}
