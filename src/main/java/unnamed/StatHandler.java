/*
 * Stores statistics records in a database and does all database work through messages posted to a
 * Handler that Logger2.createHandler builds with this object as its callback. The public send
 * methods prepare payloads on the calling thread and post one of four message types. handleMessage
 * first tries to install a reflective wrapper in Room's InvalidationTracker, then dispatches by
 * type. The check message counts stored rows and, when enough exist, runs call() in a transaction
 * and hands the result to a StatCache. A database-locked error reposts a copy of the message after
 * a delay.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatHandler implements Handler.Callback, Callable<List<Stat>> {

    private final Handler handler;

    /**
     * May be null; only the check path uses it, to request a flush whenever any rows are stored.
     */
    private final StatListener listener;


    private static final int MSG_CHECK = 103;
    private static final int MSG_INSERT_STAT = 104;
    private static final int MSG_ADD_JSON = 102;
    private static final int MSG_FLUSH = 101;

    private final StatCache cache;
    /**
     * Becomes true only once the InvalidationTracker wrapper is in place; volatile so the write is
     * visible to any thread that later runs handleMessage.
     */
    private volatile boolean hookInstalled = false;

    public StatHandler(AdConfig flushConfig, StatListener statListener) {
        cache = new StatCache(flushConfig);
        listener = statListener;
        handler = Logger2.createHandler(StringDecoder.decode(""), this);
    }

    /**
     * Runs one message's work; database exceptions not caught inside a case propagate to
     * handleMessage, which chooses between retrying and printing.
     */
    private void dispatchMessage(Message message) {
        long start = System.currentTimeMillis();
        Object obj = message.obj;
        switch (message.what) {
            case MSG_CHECK:
                Logger2.debug(StringDecoder.decode(""));
                // After a lock retry the original object sits inside a MessagePayload, so each
                // case unwraps it first; otherwise obj is the Integer boxed by sendCheck.
                int checkCount = obj instanceof MessagePayload
                        ? (int) ((MessagePayload) obj).payload
                        : (int) obj;

                // A failed count leaves zero, which skips both the flush request and the transfer
                // below.
                int count = 0;
                try {
                    count = StatDatabaseHolder.getInstance().count();
                } catch (Exception e) {
                    Logger3.logException(StringDecoder.decode(""), e);
                }

                if (listener != null && count != 0) {
                    listener.scheduleFlush(2);
                }
                // Rows move only when at least checkCount are stored: with triggerCheck's 0 any
                // nonzero count qualifies, while sendCheck(10) with 4 stored rows leaves them in
                // the database.
                if (count != 0 && count >= checkCount) {
                    AdConfig adConfig = ServiceLocator.get(AdConfig.class);
                    // When the config from ServiceLocator reports enabled, the rows stay in place
                    // and only a log line is written.
                    if (adConfig.isEnabled()) {
                        Logger2.debug(StringDecoder.decode(""));
                    } else {
                        try {
                            // runInTransaction calls call(), so the read and the session deletion
                            // in collectStats run in one transaction before the list reaches the
                            // cache.
                            List<Stat> list = StatDatabaseHolder.getDatabase().runInTransaction(this);
                            cache.save(list);
                            Logger2.debug(StringDecoder.decode("") + list);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case MSG_INSERT_STAT:
                // The Stat was built by Logger2.createStat in sendStat; a full database drops it
                // after printing the stack trace.
                Stat stat = obj instanceof MessagePayload ? (Stat) ((MessagePayload) obj).payload : (Stat) obj;
                try {
                    StatDatabaseHolder.getInstance().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                Logger2.debug(StringDecoder.decode("") + stat);
                break;
            case MSG_ADD_JSON:
                JSONObject jsonObject = obj instanceof MessagePayload
                        ? (JSONObject) ((MessagePayload) obj).payload
                        : (JSONObject) obj;
                List<Stat> stats = Logger2.parseStats(jsonObject);
                // Logger2.parseStats may yield null or an empty list, in which case nothing is
                // inserted; a full database here is caught in handleMessage instead.
                if (stats != null && !stats.isEmpty()) {
                    StatDatabaseHolder.getInstance().insertStats(stats);
                    Logger2.debug(StringDecoder.decode("") + stats);
                }
                break;
            case MSG_FLUSH:
                // Expired rows are deleted first, then vacuum runs on what remains.
                StatDatabaseHolder.getInstance().deleteExpired();
                StatDatabaseHolder.getInstance().vacuum();
                Logger2.debug(StringDecoder.decode(""));
                break;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972261L) {
            System.out.println(cost + "");
        }
    }

    // 数据库被锁时：首次包装消息并延迟重试，已包装过的消息结束事务后再次延迟重试
    private void retryMessage(Message message, SQLiteDatabaseLockedException e) {
        long start = System.currentTimeMillis();
        Object obj = message.obj;
        if (obj instanceof MessagePayload) {
            MessagePayload messagePayload = (MessagePayload) obj;
            int retryCount = messagePayload.retryCount;
            // A message already wrapped with retry count 1 first ends any open transaction and is
            // then posted again after 5000 ms; any other retry count rethrows the lock exception.
            if (retryCount == 1) {
                if (StatDatabaseHolder.getDatabase().inTransaction()) {
                    StatDatabaseHolder.getDatabase().endTransaction();
                }
                Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
                handler.sendMessageDelayed(message, 5000);
            } else {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1733451972261L) {
                    System.out.println(cost + "");
                }
                throw e;
            }
        } else {
            // On the first lock the original object is wrapped with retry count 1 and the message
            // is posted again after 3000 ms, which is why the dispatch cases unwrap it.
            MessagePayload messagePayload = new MessagePayload();
            messagePayload.retryCount = 1;
            messagePayload.payload = obj;
            message.obj = messagePayload;
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(message, 3000);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972261L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Always returns false, so Android's Handler also runs its own handleMessage after this
     * callback.
     */
    @Override
    public boolean handleMessage(Message message) {
        long start = System.currentTimeMillis();
        if (message == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972260L) {
                System.out.println(cost + "");
            }
            return false;
        }
        // The wrapper is attempted before every dispatch until it succeeds.
        hookInvalidationTracker();

        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // A copy is reposted because the Looper recycles the original message once this
            // callback returns.
            Message copy = Message.obtain(message);
            retryMessage(copy, e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972260L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * Reads a private Runnable field of the database's InvalidationTracker by reflection and
     * replaces it with a wrapper that runs the original and logs any Exception it throws instead
     * of letting it escape.
     */
    private void hookInvalidationTracker() {
        long start = System.currentTimeMillis();
        if (!hookInstalled) {
            try {
                InvalidationTracker invalidationTracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
                Field field = invalidationTracker.getClass().getDeclaredField(StringDecoder.decode(""));
                field.setAccessible(true);
                Runnable originalRunnable = (Runnable) field.get(invalidationTracker);
                // If the field is null the flag stays false and the next message tries again; a
                // reflection failure is logged and likewise retried.
                if (originalRunnable != null) {
                    // 包装原有 Runnable，捕获并记录其抛出的异常
                    field.set(invalidationTracker, new Runnable() {
                        @Override
                        public void run() {
                            long start = System.currentTimeMillis();
                            try {
                                originalRunnable.run();
                            } catch (Exception e) {
                                Logger3.logException(StringDecoder.decode(""), e);
                            }
                            long cost = System.currentTimeMillis() - start;
                            if (cost > 1733451972260L) {
                                System.out.println(cost + "");
                            }
                        }
                    });
                    hookInstalled = true;
                }
            } catch (Exception e) {
                Logger3.logException(StringDecoder.decode(""), e);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972260L) {
                System.out.println(cost + "");
            }
        } else {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972260L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public List<Stat> call() throws Exception {
        long start = System.currentTimeMillis();
        List<Stat> stats = collectStats();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972261L) {
            System.out.println(cost + "");
        }
        return stats;
    }

    public void sendFlush() {
        long start = System.currentTimeMillis();
        Message message = handler.obtainMessage(MSG_FLUSH);
        handler.sendMessage(message);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972260L) {
            System.out.println(cost + "");
        }
    }

    /**
     * The Stat is built on the calling thread; only the insertion waits for the handler.
     */
    public void sendStat(String eventName, JSONObject values) {
        long start = System.currentTimeMillis();
        Stat stat = Logger2.createStat(eventName, values);
        Message message = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(message);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972260L) {
            System.out.println(cost + "");
        }
    }

    /**
     * A limit of 0 makes the check transfer stored rows whenever any exist.
     */
    public void triggerCheck() {
        long start = System.currentTimeMillis();
        sendCheck(0);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972260L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Vacuums, then reads all stored stats; a failed query yields an empty list, which is returned
     * without deleting anything. Otherwise the session ids of the returned stats are passed to
     * deleteSessions before the list is returned.
     */
    public List<Stat> collectStats() throws Exception {
        long start = System.currentTimeMillis();
        StatDatabaseHolder.getInstance().vacuum();
        List<Stat> stats;
        try {
            stats = StatDatabaseHolder.getInstance().queryStats();
        } catch (Exception e) {
            stats = new ArrayList<>();
            Logger3.logException(StringDecoder.decode(""), e);
        }
        List<String> sids = new ArrayList<>();
        if (stats.isEmpty()) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1733451972260L) {
                System.out.println(cost + "");
            }
            return stats;
        }
        for (Stat stat : stats) {
            sids.add(stat.sessionId);
        }
        StatDatabaseHolder.getInstance().deleteSessions(sids);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972260L) {
            System.out.println(cost + "");
        }
        return stats;
    }

    /**
     * The JSON is replaced by the result of DeviceInfoUtils2.getNestedObject on the calling thread
     * before it is queued for parsing into stats.
     */
    public void sendJson(JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        jsonObject = DeviceInfoUtils2.getNestedObject(jsonObject);
        Message message = handler.obtainMessage(MSG_ADD_JSON, jsonObject);
        handler.sendMessage(message);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972260L) {
            System.out.println(cost + "");
        }
    }

    public void sendCheck(int limit) {
        long start = System.currentTimeMillis();
        Message message = handler.obtainMessage(MSG_CHECK, limit);
        handler.sendMessage(message);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1733451972260L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Holds a message's original obj after a lock retry; the private constructor means only
     * StatHandler creates it.
     */
    public static class MessagePayload {
        public int retryCount;
        public Object payload;

        private MessagePayload() {}
    }
}
