package unnamed;

import com.google.common.eventbus.ElementTypesAreNonnullByDefault;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Handles the delivery of events to subscribers.
 */
@ElementTypesAreNonnullByDefault
public abstract class EventDispatcher {

    /**
     * Returns a dispatcher that puts events into one queue shared by all threads and
     * dispatches them from it.
     */
    public static EventDispatcher legacyAsync() {
        return new LegacyAsyncDispatcher();
    }

    /**
     * Returns a dispatcher that queues events per thread and does not dispatch reentrantly
     * on the same thread.
     */
    public static EventDispatcher perThreadQueue() {
        return new PerThreadDispatcher();
    }

    /**
     * Returns a dispatcher that delivers events directly on the calling thread.
     */
    public static EventDispatcher immediate() {
        return ImmediateDispatcher.getInstance();
    }

    /**
     * Dispatch {@code event} to its subscribers.
     * @param event event to dispatch
     * @param subscribers an iterator for retrieving the subscribers registered to receive {@code event}
     */
    public abstract void dispatch(Object event, Iterator<pu0> subscribers);

  /** Dispatches events synchronously on the calling thread. */
  public static final class ImmediateDispatcher extends EventDispatcher {
    private static final ImmediateDispatcher INSTANCE = new ImmediateDispatcher();

    private ImmediateDispatcher() {}

    public static ImmediateDispatcher getInstance() {
      return INSTANCE;
    }

    @Override
    public void dispatch(Object event, Iterator<pu0> subscribers) {
      dp0.checkNotNull(event);
      while (subscribers.hasNext()) {
        subscribers.next().dispatch(event);
      }
    }
  }

  /** Dispatches events through a queue shared by all threads. */
  public static final class LegacyAsyncDispatcher extends EventDispatcher {

    private final ConcurrentLinkedQueue<LegacyEvent> queue = zs0.newConcurrentLinkedQueue();

    private LegacyAsyncDispatcher() {}

    @Override
    public void dispatch(Object event, Iterator<pu0> subscribers) {
      dp0.checkNotNull(event);
      while (subscribers.hasNext()) {
        queue.add(new LegacyEvent(event, subscribers.next()));
      }

      LegacyEvent queueEntry;
      while ((queueEntry = queue.poll()) != null) {
        LegacyEvent.getSubscriber(queueEntry).dispatch(LegacyEvent.getEvent(queueEntry));
      }
    }

    public static final class LegacyEvent {
      private final Object event;
      private final pu0 subscriber;

      private LegacyEvent(Object event, pu0 subscriber) {
        this.event = event;
        this.subscriber = subscriber;
      }

    public static Object getEvent(LegacyEvent legacyEvent) {
        return legacyEvent.event;
    }

    public static pu0 getSubscriber(LegacyEvent legacyEvent) {
        return legacyEvent.subscriber;
    }

    }
  }

  /**
   * Queues events in a {@link ThreadLocal} queue and dispatches them in order; an event posted
   * while the same thread is dispatching is only queued.
   */
  public static final class PerThreadDispatcher extends EventDispatcher {

    // Per-thread queue of events to dispatch.
    private final ThreadLocal<Queue<QueuedEvent>> queues =
        new ThreadLocal<Queue<QueuedEvent>>() {
          @Override
          public Queue<QueuedEvent> initialValue() {
            return zs0.newArrayDeque();
          }
        };

    // Per-thread dispatch state, used to avoid reentrant event dispatching.
    private final ThreadLocal<Boolean> dispatching =
        new ThreadLocal<Boolean>() {
          @Override
          public Boolean initialValue() {
            return false;
          }
        };

    private PerThreadDispatcher() {}

    @Override
    public void dispatch(Object event, Iterator<pu0> subscribers) {
      dp0.checkNotNull(event);
      dp0.checkNotNull(subscribers);
      Queue<QueuedEvent> queueForThread = queues.get();
      queueForThread.offer(new QueuedEvent(event, subscribers));

      if (!dispatching.get()) {
        dispatching.set(true);
        try {
          QueuedEvent nextEvent;
          while ((nextEvent = queueForThread.poll()) != null) {
            while (QueuedEvent.getSubscribers(nextEvent).hasNext()) {
              ((pu0) QueuedEvent.getSubscribers(nextEvent).next()).dispatch(QueuedEvent.getEvent(nextEvent));
            }
          }
        } finally {
          dispatching.remove();
          queues.remove();
        }
      }
    }

    public static final class QueuedEvent {
      private final Object event;
      private final Iterator<pu0> subscribers;

      private QueuedEvent(Object event, Iterator<pu0> subscribers) {
        this.event = event;
        this.subscribers = subscribers;
      }

    public static Iterator getSubscribers(QueuedEvent queuedEvent) {
        return queuedEvent.subscribers;
    }

    public static Object getEvent(QueuedEvent queuedEvent) {
        return queuedEvent.event;
    }

    }
  }
}
