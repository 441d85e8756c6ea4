package app.gauntlet.prayer;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.plugins.gauntlet.SquireGauntlet;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSClient;
import net.unethicalite.client.Static;

/**
 * Loads the plug-in as the host does, on a fresh stand-in world with the player in the home room's
 * tile (3205, 6010); the home room's base is (3200, 6000) and room (x, y) lies 16 tiles per index away.
 */
public class Harness {
    public static final WorldPoint START = new WorldPoint(3205, 6010, 1);

    public final RSClient client = Static.reset();
    public final EventBus eventBus = new EventBus();
    public final ConfigManager configManager = new ConfigManager();
    public final OverlayManager overlayManager = new OverlayManager();
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    public final SquireGauntlet plugin = new SquireGauntlet();
    public final Player player = new Player("Squire", START);
    public final Injector injector;
    public final TaskContext context;

    public Harness() {
        client.setLocalPlayer(player);
        // below the anti-idle threshold, so no key presses reach the action log
        client.setKeyboardIdleTicks(-1);
        Injector host = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.bind(ExecutorService.class).toInstance(executor);
        });
        injector = host.createChildInjector(binder -> {
            binder.bind(SquireGauntlet.class).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp(injector);
        context = injector.getInstance(TaskContext.class);
    }

    public void set(String key, Object value) {
        configManager.setConfiguration("squiregauntlet", key, value);
    }

    public void tick() {
        eventBus.post(new GameTick());
    }

    // enters the gauntlet with no task round, then takes the step
    public void step(TaskStep step) {
        client.setVarbit(NpcIds.inGauntletVarbit, 1);
        plugin.setPaused(true);
        tick();
        plugin.setPaused(false);
        context.setStep(step);
    }

    public <T> T task(Class<T> type) {
        return plugin.getTasks().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    public boolean did(String prefix) {
        return client.getActions().stream().anyMatch(line -> line.startsWith(prefix));
    }

    public static WorldPoint center(int x, int y) {
        return new WorldPoint(3208 + (x - 3) * 16, 6008 + (y - 3) * 16, 1);
    }

    public Item item(int id, int quantity) {
        Item item = new Item(id, quantity);
        client.getInventory().add(item);
        return item;
    }

    public NPC npc(int id, String name, WorldPoint at) {
        NPC npc = new NPC(id, name, at);
        client.getNpcs().add(npc);
        return npc;
    }

    public GameObject object(int id, WorldPoint at) {
        GameObject object = new GameObject(id, "object", at);
        client.getObjects().add(object);
        return object;
    }

    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    public static void setField(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
