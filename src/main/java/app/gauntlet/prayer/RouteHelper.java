package app.gauntlet.prayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import lombok.Getter;

/**
 * Keeps the route from the current room to the target room through discovered rooms.
 */
@Singleton
@TaskDesc(name = "Finding route", priority = 1000)
public class RouteHelper extends Task {
    private final TaskContext context;
    @Getter
    private List<RaidRoom> route = List.of();

    @Inject
    public RouteHelper(TaskContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        ClientState state = context.getState();
        RaidRoom start = state == null ? null : state.getCurrentRoom();
        RaidRoom target = start == null ? null : state.getTargetRoom().orElse(null);
        route = target == null ? List.of() : findRoute(state, start, target);
        return false;
    }

    // breadth first, so the route has the fewest rooms
    private static List<RaidRoom> findRoute(ClientState state, RaidRoom start, RaidRoom target) {
        Map<RaidRoom, RaidRoom> previous = new IdentityHashMap<>();
        Queue<RaidRoom> queue = new ArrayDeque<>(List.of(start));
        previous.put(start, start);
        while (!queue.isEmpty()) {
            RaidRoom room = queue.poll();
            if (room == target) {
                LinkedList<RaidRoom> route = new LinkedList<>(List.of(room));
                while (room != start) {
                    room = previous.get(room);
                    route.addFirst(room);
                }
                return route;
            }
            for (RaidRoom next : state.getAdjacentRooms(room)) {
                if ((next.isDiscovered() || next == target) && !previous.containsKey(next)) {
                    previous.put(next, room);
                    queue.add(next);
                }
            }
        }
        return List.of();
    }
}
