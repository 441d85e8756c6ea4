package app.gauntlet.prayer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Point;

import org.junit.jupiter.api.Test;

class RouteTest {
    private final Harness h = new Harness();

    private List<Point> route() {
        return h.task(RouteHelper.class).getRoute().stream().map(RaidRoom::getIndices).collect(Collectors.toList());
    }

    @Test
    void routeGoesThroughDiscoveredRoomsToTheTarget() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.npc(9033, "Crystalline Dragon", Harness.center(1, 3));
        for (int[] room : new int[][]{{1, 3}, {3, 2}, {2, 2}, {1, 2}}) {
            h.object(1, Harness.center(room[0], room[1]));
        }
        h.tick();
        assertEquals(List.of(new Point(3, 3), new Point(3, 2), new Point(2, 2), new Point(1, 2), new Point(1, 3)), route());
        h.object(1, Harness.center(2, 3));
        h.tick();
        assertEquals(List.of(new Point(3, 3), new Point(2, 3), new Point(1, 3)), route());
    }

    @Test
    void overlayDrawsTheRoomsOfTheRoute() {
        h.step(TaskStep.FIRST_ROTATION_EXPLORE);
        h.npc(9033, "Crystalline Dragon", Harness.center(2, 3));
        h.object(1, Harness.center(2, 3));
        h.tick();
        BufferedImage image = new BufferedImage(70, 70, BufferedImage.TYPE_INT_RGB);
        h.injector.getInstance(RouteOverlay.class).render(image.createGraphics());
        int green = Color.GREEN.getRGB();
        assertEquals(green, image.getRGB(35, 35));
        assertEquals(green, image.getRGB(25, 35));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(45, 35));
        assertEquals(Color.BLACK.getRGB(), image.getRGB(25, 25));
    }
}
