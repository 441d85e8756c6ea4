package app.gauntlet.prayer;

import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Turning off prayers", priority = Integer.MAX_VALUE, blocking = true)
public class TurnOffPrayersTask extends BaseTask {
    private static int[] numbers;

    @Override
    public boolean executeAction() {
        if (isFalse(Prayers.anyActive() ? 1 : 0)) {
            return TurnOffPrayersTask.numbers[1] != 0;
        }
        Prayers.disableAll();
        return TurnOffPrayersTask.numbers[0] != 0;
    }

    @Inject
    public TurnOffPrayersTask(final TaskContext taskContext) {
        super(taskContext, new TaskStep[]{TaskStep.OUTSIDE});
    }

    private static boolean isFalse(final int value) {
        return value == 0;
    }

    static {
        initNumbers();
    }

    private static void initNumbers() {
        (numbers = new int[2])[0] = " ".length();
        TurnOffPrayersTask.numbers[1] = ((0x4B ^ 0x40) & ~(0x71 ^ 0x7A));
    }
}
