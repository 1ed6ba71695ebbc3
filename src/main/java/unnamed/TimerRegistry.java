package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** The repeating timers that have been started; stopped ones are dropped when the next one registers. */
public final class TimerRegistry {
    private static final CopyOnWriteArrayList<RepeatingTimer> TIMERS = new CopyOnWriteArrayList<>();

    private TimerRegistry() {
    }

    public static void register(RepeatingTimer timer) {
        for (Iterator<RepeatingTimer> it = TIMERS.iterator(); it.hasNext(); ) {
            RepeatingTimer t = it.next();
            if (t.isStopped()) {
                TIMERS.remove(t);
            }
        }
        if (!TIMERS.contains(timer)) {
            TIMERS.add(timer);
        }
    }
}
