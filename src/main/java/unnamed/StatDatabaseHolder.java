/*
 * Holds one process-wide Room database file, stat.db, together with its StatDao. getDatabase
 * builds the database lazily, and getInstance returns the DAO. The DAO's methods run SQL on the
 * single stat table: counting rows, inserting, reading in id order, and trimming rows by age, by
 * row count or by session id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The statistics database (Room; its implementation StatDatabaseHolder_Impl is written out as Room's processor would
 * make it): one table of stats, read and written through {@link #getInstance()}.
 */
public abstract class StatDatabaseHolder extends RoomDatabase {
    static final String TABLE = "stat";
    /** Stats older than this are dropped; beyond MAX_ROWS the oldest are. */
    private static final long KEEP_MILLIS = TimeUnit.DAYS.toMillis(7);
    private static final int MAX_ROWS = 1000;

    private static volatile StatDatabaseHolder database;
    /**
     * Created together with each database instance, so the DAO is always bound to that database.
     */
    private final StatDao dao = new StatDao(this);

    public static StatDatabaseHolder getDatabase() {
        // The volatile field plus the second null check inside the lock make concurrent first
        // callers share one build.
        if (database == null) {
            synchronized (StatDatabaseHolder.class) {
                if (database == null) {
                    database = Room.databaseBuilder(SdkFacade.getAppContext(), StatDatabaseHolder.class, TABLE + ".db")
                            .build();
                }
            }
        }
        return database;
    }

    public static StatDao getInstance() {
        return getDatabase().dao;
    }

    /** The stats' queries; values go in as parameters. */
    public static final class StatDao {
        private final RoomDatabase db;

        StatDao(RoomDatabase db) {
            this.db = db;
        }

        public int count() {
            try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + TABLE, null)) {
                // An empty result gives 0.
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
        }

        public void insertStat(Stat stat) {
            ContentValues values = new ContentValues();
            values.put("session_id", stat.sessionId);
            values.put("event", stat.eventName);
            values.put("properties", stat.properties);
            values.put("time", stat.time);
            // No id is put, so each row gets the next AUTOINCREMENT id.
            db.getOpenHelper().getWritableDatabase().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
        }

        public void insertStats(List<Stat> stats) {
            // One transaction makes the batch all or nothing: if any insert throws, none of its
            // rows stay.
            db.runInTransaction(() -> {
                for (Stat stat : stats) {
                    insertStat(stat);
                }
            });
        }

        public void deleteExpired() {
            // Times are epoch milliseconds. With seven days kept, a stat written eight days before
            // now is deleted, while one written six days ago stays.
            db.getOpenHelper().getWritableDatabase().delete(TABLE, "time < ?",
                    new Object[]{System.currentTimeMillis() - KEEP_MILLIS});
        }

        /** Keeps the newest MAX_ROWS stats. */
        public void vacuum() {
            // Newest means the highest id, that is, the latest insert rather than the latest time.
            // For example, with ids 1 to 1200 the subquery keeps 201 to 1200, and ids 1 to 200 are
            // deleted.
            db.getOpenHelper().getWritableDatabase().delete(TABLE,
                    "id NOT IN (SELECT id FROM " + TABLE + " ORDER BY id DESC LIMIT ?)", new Object[]{MAX_ROWS});
        }

        public List<Stat> queryStats() {
            List<Stat> stats = new ArrayList<>();
            // Columns are read by position, so this SELECT order must match the getter indexes
            // below; ordering by ascending id returns rows in insert order.
            try (Cursor cursor = db.query("SELECT id, session_id, event, properties, time FROM " + TABLE + " ORDER BY id",
                    null)) {
                while (cursor.moveToNext()) {
                    Stat stat = new Stat();
                    stat.id = cursor.getLong(0);
                    stat.sessionId = cursor.getString(1);
                    stat.eventName = cursor.getString(2);
                    stat.properties = cursor.getString(3);
                    stat.time = cursor.getLong(4);
                    stats.add(stat);
                }
            }
            return stats;
        }

        public void deleteSessions(List<String> sessionIds) {
            // Runs one delete per id, outside a transaction; an empty list deletes nothing.
            for (String sessionId : sessionIds) {
                db.getOpenHelper().getWritableDatabase().delete(TABLE, "session_id = ?", new Object[]{sessionId});
            }
        }
    }
}
