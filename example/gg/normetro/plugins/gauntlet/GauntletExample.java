package gg.normetro.plugins.gauntlet;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * The start: does the host's part of loading the plug-in on the stand-in client, and no more.
 */
public class GauntletExample {

    public static void main(String[] args) throws InterruptedException {
        Client client = Static.reset();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Injector host = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(new EventBus());
            binder.bind(ConfigManager.class).toInstance(new ConfigManager());
            binder.bind(OverlayManager.class).toInstance(new OverlayManager());
            binder.bind(ExecutorService.class).toInstance(executor);
        });
        SquireGauntlet plugin = new SquireGauntlet();
        Injector injector = host.createChildInjector(binder -> {
            binder.bind(SquireGauntlet.class).toInstance(plugin);
            binder.install(plugin);
        });

        plugin.startUp(injector);
        System.out.println("Started " + plugin.getClass().getSimpleName() + " with " + plugin.getTasks().size() + " tasks:");
        for (Object task : plugin.getTasks()) {
            TaskDesc desc = task.getClass().getAnnotation(TaskDesc.class);
            System.out.println("  " + task.getClass().getSimpleName() + " (priority " + desc.priority() + ")");
        }

        System.out.println("Licence check...");
        plugin.checkConfirmation();
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        System.out.println(plugin.isRunning() ? "Plug-in still running" : "Licence refused: plug-in stopped");
        System.exit(0);
    }
}
