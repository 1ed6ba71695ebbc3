/*
 * Supplies Room with the open helper and the invalidation tracker for the single stat table. The
 * schema is version 1 with a fixed identity hash, and tables are created from the SQL given here.
 */
package unnamed;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** StatDatabaseHolder as Room's processor would implement it (Room.databaseBuilder finds it by this name). */
public final class StatDatabaseHolder_Impl extends StatDatabaseHolder {
    private static final String IDENTITY_HASH = "stat-1";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper records version 1 and IDENTITY_HASH in the database. An existing file
        // with another version or hash makes Room migrate or fail, so change both together with
        // the schema.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // These column names must match the ones StatDao reads and writes. The table is
                // only created when absent, so an existing file keeps its old columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + " session_id TEXT, event TEXT, properties TEXT, time INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room's database field and invalidation tracker are set up on every open, before
                // any query runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Any existing schema is accepted; no columns are checked.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLE);
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the table and its AUTOINCREMENT counter, so new ids continue
        // after the old maximum.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + TABLE);
    }
}
