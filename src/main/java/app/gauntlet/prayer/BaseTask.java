package app.gauntlet.prayer;

import gg.normetro.client.plugins.fw.Task;

import java.util.List;

/**
 * A task that runs only in the steps it is made with.
 */
public abstract class BaseTask extends Task {
    protected final TaskContext context;
    private final List<TaskStep> steps;

    protected BaseTask(TaskContext context, TaskStep... steps) {
        this.context = context;
        this.steps = List.of(steps);
    }

    @Override
    public boolean run() {
        return steps.contains(context.getStep()) && isActive();
    }

    public boolean isActive() {
        return executeAction();
    }

    public boolean executeAction() {
        return false;
    }

    public boolean isPrayerActive() {
        return false;
    }
}
