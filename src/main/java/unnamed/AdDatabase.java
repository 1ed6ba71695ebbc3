/*
 * Keeps a one-table SQLite log of which ad id was taken for a position and request pair, stamped
 * with the insert time. getInstance lazily builds one shared helper from the app context. insert
 * writes a row, and hasRecord asks whether any row matches the pair. sync prunes old rows and
 * count returns the row total.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.TimeUnit;

/**
 * 广告请求记录库（平台 SQLite）：记下哪个广告位的哪次请求取了哪个广告
 */
public class AdDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "ad_request_record";
    private static volatile AdDatabase instance;

    private AdDatabase(Context context) {
        super(context, "ad_request_record.db", null, 1);
    }

    public static AdDatabase getInstance() {
        // The volatile field plus a second null check inside the lock mean racing threads
        // construct only one helper.
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase(SdkFacade.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (position_id TEXT, request_id TEXT, ad_id TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String positionId, String requestId, String adId) {
        ContentValues values = new ContentValues();
        values.put("position_id", positionId);
        values.put("request_id", requestId);
        values.put("ad_id", adId);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean hasRecord(String positionId, String requestId) {
        // The limit of "1" stops the query at the first match, so moveToFirst is true exactly when
        // at least one row exists; try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"ad_id"},
                "position_id = ? AND request_id = ?", new String[]{positionId, requestId},
                null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }

    // 只保留最近一天的记录
    public void sync() {
        // Example: if now is 1,000,000,000 ms, since is 913,600,000, because one day is 86,400,000
        // ms, and rows stamped earlier than that are deleted.
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
        getWritableDatabase().delete(TABLE, "time < ?", new String[]{String.valueOf(since)});
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }
}
