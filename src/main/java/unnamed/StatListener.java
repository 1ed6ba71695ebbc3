package unnamed;

/** Told by StatHandler when stored stats wait to be handed on, so that a flush is scheduled (DelayedFlusher). */
public interface StatListener {
    void scheduleFlush(int reason);
}
