/*
 * Feeds events and stats to a StatHandler batcher and uses an Android Handler to run a check on
 * the batcher after a fixed delay. The class is its own Runnable, so each delayed post calls
 * run(), which clears the scheduled flag and triggers the batcher's check. The constructor starts
 * the cycle, and each logged stat re-arms it. At most one delayed post is pending at a time,
 * because the volatile scheduled flag is set when posting and cleared only in run().
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Passes events and stats to a batcher and schedules delayed flushes on a {@link Handler}.
 */
public final class DelayedFlusher implements EventSink, Runnable, StatListener {

  /** Count passed to the batcher's check after each logged stat. */
  private static final int MAX_PENDING = 20;

  /** Delay before a scheduled flush runs. */
  private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);

  /**
   * Set when a delayed run is posted and cleared when run() executes. It is volatile so that run()
   * on the handler's thread and callers on other threads see the same value.
   */
  private volatile boolean scheduled;

  /** Batcher that receives the recorded events and stats. */
  private final StatHandler batcher;

  // Handler we'll use to schedule our time-delayed flushes.
  private Handler handler;

  /**
   * The batcher gets this instance as its listener. It then receives a flush and a check with
   * count 1, and a first delayed run is posted. Since scheduled starts false, that first
   * scheduleFlush(1) always posts.
   */
  public DelayedFlusher(final AdConfig config) {
    batcher = new StatHandler(config, this);
    handler = Logger2.getHandler(StringDecoder.decode(""));
    batcher.sendFlush();
    batcher.sendCheck(1);
    scheduleFlush(1);
  }

  /**
   * Triggers the batcher's check at once. Unlike run(), it leaves any pending delayed post and the
   * scheduled flag untouched.
   */
  @Override
  public void flush() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    batcher.triggerCheck();
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451972259l) {
      System.out.println(defaultDifferent + "");
    }
  }

  /**
   * Clears the flag before the check, so a stat logged during or after the check can post the next
   * delayed run.
   */
  @Override
  public void run() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    scheduled = false;
    batcher.triggerCheck();
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451972259l) {
      System.out.println(defaultDifferent + "");
    }
  }

  /** Cancels a pending flush and releases the handler. */
  public void cancelPendingFlush() {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    // Only acts when a post is pending. The handler is dropped, but scheduled stays true, so later
    // scheduleFlush calls return early and never reach the null handler.
    if (scheduled && handler != null) {
      handler.removeCallbacks(this);
      handler = null;
    }
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451972260l) {
      System.out.println(defaultDifferent + "");
    }
  }

  /** Passes an event to the batcher. */
  public void recordEvent(JSONObject action) {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    batcher.sendJson(action);
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451972260l) {
      System.out.println(defaultDifferent + "");
    }
  }

  @Override
  public void logEvent(String aggregationKey, JSONObject action) {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    batcher.sendStat(aggregationKey, action);
    // Passes MAX_PENDING (20) as the check count after every stat, then ensures a delayed run is
    // pending.
    batcher.sendCheck(MAX_PENDING);
    scheduleFlush(3);
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451972259l) {
      System.out.println(defaultDifferent + "");
    }
  }

  /** Posts a delayed flush unless one is already scheduled. */
  @Override
  public void scheduleFlush(int reason) {
    long defaultCurrentTimeMillis = System.currentTimeMillis();
    Logger2.log(StringDecoder.decode("") + reason);
    // Repeated calls while a run is pending only log. For example, ten stats within 15 seconds
    // produce one post.
    if (scheduled) {
      long defaultCurrentTimeMillis2 = System.currentTimeMillis();
      long defaultDifferent2 = defaultCurrentTimeMillis2 - defaultCurrentTimeMillis;
      if (defaultDifferent2 > 1733451972259l) {
        System.out.println(defaultDifferent2 + "");
      }
      return;
    }
    scheduled = true;
    Logger2.log(StringDecoder.decode("") + reason);
    // Posts this instance, so run() executes after FLUSH_DELAY_MILLIS, which is 15,000 ms.
    handler.postDelayed(this, FLUSH_DELAY_MILLIS);
    long defaultCurrentTimeMillis1 = System.currentTimeMillis();
    long defaultDifferent = defaultCurrentTimeMillis1 - defaultCurrentTimeMillis;
    if (defaultDifferent > 1733451972259l) {
      System.out.println(defaultDifferent + "");
    }
  }
}
