/*
 * Keeps a set of listeners and delivers events to them in the order they were queued, while each
 * listener also builds up a set of event flags that the EventSender receives in one batch later.
 * queueEvent takes a snapshot of the current listeners and stores a runnable, and flushEvents runs
 * the stored runnables. A handler made by the HandlerClock handles message 0, which sends each
 * holder's gathered flags. remove and release send a last batch and mark the holders released, so
 * events still waiting in earlier snapshots pass them by.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet<T> {
    private static final int INITIAL_FLAG = 0;
    private final HandlerClock clock;
    /**
     * A CopyOnWriteArraySet lets callbacks add or remove listeners while the set is being
     * iterated, and copyWithLooper hands this same set to its copy, so the copies share one
     * membership.
     */
    private final CopyOnWriteArraySet<ListenerHolder<T>> listeners;
    private final EventSender<T> eventSender;
    /**
     * Holds the events being run right now; the head stays in place while it runs, so a nested
     * flushEvents call can tell that a run is in progress.
     */
    private final ArrayDeque<Runnable> flushingQueue;
    /**
     * Holds events queued but not yet flushed.
     */
    private final ArrayDeque<Runnable> queuedEvents;
    private final MessageHandler handler;

    /**
     * Once set by release, add ignores new listeners.
     */
    private boolean released;

    public interface EventSender<T> {
        void send(T listener, FlagSet flags);
    }

    public interface Event<T> {
        void invoke(T listener);
    }

    /**
     * Equality and hash come from the wrapped listener alone, so adding the same listener twice
     * leaves one holder in the set.
     */
    public static final class ListenerHolder<T> {
        public final T listener;
        private FlagSet.FlagBuilder flagsBuilder;
        private boolean needsFlush;
        private boolean isReleased;

        public ListenerHolder(T listener) {
            this.listener = listener;
            flagsBuilder = new FlagSet.FlagBuilder();
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            return listener.equals(((ListenerHolder<?>) o).listener);
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }

        /**
         * Marks the holder released before sending, so after this last batch invokeEvent and flush
         * do nothing.
         */
        public void flushWith(EventSender<T> eventSender) {
            isReleased = true;
            if (needsFlush) {
                eventSender.send(listener, flagsBuilder.build());
            }
        }

        /**
         * For example, invokeEvent(3, e) adds flag 3 and calls the listener, while invokeEvent(-1,
         * e) calls it without a flag but still sets needsFlush, so the next flush sends a flag set
         * even if it is empty.
         */
        public void invokeEvent(int eventFlag, Event<T> event) {
            if (!isReleased) {
                // -1 means the event carries no flag
                if (eventFlag != -1) {
                    flagsBuilder.add(eventFlag);
                }
                needsFlush = true;
                event.invoke(listener);
            }
        }

        /**
         * The builder is swapped for a new one before send runs, so flags added during the
         * callback go into the next batch and not into the one being sent.
         */
        public void flush(EventSender<T> eventSender) {
            if (!isReleased && needsFlush) {
                FlagSet flagSet = flagsBuilder.build();
                flagsBuilder = new FlagSet.FlagBuilder();
                needsFlush = false;
                eventSender.send(listener, flagSet);
            }
        }
    }

    public ListenerSet(Looper looper, HandlerClock clock, EventSender<T> eventSender) {
        this(new CopyOnWriteArraySet<>(), looper, clock, eventSender);
    }

    private ListenerSet(CopyOnWriteArraySet<ListenerHolder<T>> listeners, Looper looper, HandlerClock clock, EventSender<T> eventSender) {
        this.clock = clock;
        this.listeners = listeners;
        this.eventSender = eventSender;
        flushingQueue = new ArrayDeque<>();
        queuedEvents = new ArrayDeque<>();
        handler = clock.createHandler(looper, message -> handleMessage(message));
    }

    /**
     * Sends each holder's pending flags, and stops early if a new message 0 was posted during a
     * send, because that message will flush the rest; it returns true so the message counts as
     * handled.
     */
    private boolean handleMessage(Message message) {
        for (ListenerHolder<T> holder : listeners) {
            holder.flush(eventSender);
            if (handler.hasMessages(0)) {
                break;
            }
        }
        return true;
    }

    public int size() {
        return listeners.size();
    }

    /**
     * Queues the event and then flushes at once.
     */
    public void enqueueEvent(int flag, Event<T> action) {
        queueEvent(flag, action);
        flushEvents();
    }

    /**
     * The copy shares the listener set but gets its own handler, queues and sender.
     */
    @CheckResult
    public ListenerSet<T> copyWithLooper(Looper newLooper, HandlerClock clock, EventSender<T> eventSender) {
        return new ListenerSet<>(listeners, newLooper, clock, eventSender);
    }

    /**
     * If a listener callback calls enqueueEvent while the loop below is running, flushingQueue is
     * not empty, so the nested call only appends its events and returns, and the outer loop runs
     * them after the current event, keeping the queued order.
     */
    public void flushEvents() {
        if (queuedEvents.isEmpty()) {
            return;
        }
        // Keeps at most one message 0 pending, so several flushes before it runs share one flag
        // delivery.
        if (!handler.hasMessages(0)) {
            handler.sendMessage(handler.obtainMessage(0));
        }
        boolean wasExecuting = !flushingQueue.isEmpty();
        flushingQueue.addAll(queuedEvents);
        queuedEvents.clear();
        if (wasExecuting) {
            return;
        }
        while (!flushingQueue.isEmpty()) {
            flushingQueue.peekFirst().run();
            flushingQueue.removeFirst();
        }
    }

    @CheckResult
    public ListenerSet<T> copyWithDefaultClock(Looper newLooper, EventSender<T> eventSender) {
        return copyWithLooper(newLooper, clock, eventSender);
    }

    /**
     * Sends the holder's pending flags before it leaves the set; removing while iterating works
     * because the set is copy-on-write.
     */
    public void remove(T listener) {
        for (ListenerHolder<T> holder : listeners) {
            if (holder.listener.equals(listener)) {
                holder.flushWith(eventSender);
                listeners.remove(holder);
            }
        }
    }

    public void add(T listener) {
        if (released) {
            return;
        }
        // Checked only after the released test, so a call after release returns without this
        // check.
        Assertions.checkNotNull(listener);
        listeners.add(new ListenerHolder<>(listener));
    }

    /**
     * Sends each holder's final batch, then empties the set and blocks later adds.
     */
    public void release() {
        for (ListenerHolder<T> holder : listeners) {
            holder.flushWith(eventSender);
        }
        listeners.clear();
        released = true;
    }

    public void queueEvent(int flag, Event<T> action) {
        // The snapshot is taken at queue time, so listeners added later miss this event, and
        // holders removed since then skip it because they are marked released.
        final CopyOnWriteArraySet<ListenerHolder<T>> snapshot = new CopyOnWriteArraySet<>(listeners);
        queuedEvents.add(() -> {
            for (ListenerHolder<T> holder : snapshot) {
                holder.invokeEvent(flag, action);
            }
        });
    }

    /**
     * Unlike release and remove, this drops holders without sending their pending flags or marking
     * them released, and leaves released false.
     */
    public void clear() {
        listeners.clear();
    }
}
