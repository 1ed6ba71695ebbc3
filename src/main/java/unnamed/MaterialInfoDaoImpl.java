/*
 * Maps MaterialInfo rows to and from a Room database. Writes go through one insertion adapter or
 * one shared delete statement, each inside a transaction. Reads acquire a pooled RoomSQLiteQuery,
 * bind at most one argument, walk the cursor and build MaterialInfo objects column by column.
 * Every SQL text and column name is obtained from StringDecoder.decode where it is used rather
 * than stored in a field. Each public method checks that it is not inside a suspending transaction
 * before touching the database. Each one releases its cursor, statement or transaction in a
 * finally block, so a thrown exception does not leave them open.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MaterialInfoDao in the shape Room generates. The three fields are created once in the
 * constructor and shared by every call on this instance.
 */
public final class MaterialInfoDaoImpl implements MaterialInfoDao {
  /**
   * Database that every query and transaction runs against; it is the same one the adapter and
   * shared statement were built with.
   */
  private final RoomDatabase database;

  /**
   * Binds and runs the insert statement; insert and insertAll both reuse this one adapter.
   */
  private final EntityInsertionAdapter<MaterialInfo> insertionAdapter;

  /**
   * Single delete statement that deleteById borrows with acquire and hands back with release.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only builds the two helpers; no SQL is executed here.
   */
  public MaterialInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<MaterialInfo>(database) {
      // Supplies the insert SQL, whose placeholders must appear in the same order as the seven
      // positions that bind fills below.
      @Override
      public String createQuery() {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode("");
        long endTime = (System.currentTimeMillis() - startTime);
        if (endTime > 1733451965983L) {
          System.out.println(endTime + "");
        }
        return result;
      }

      // Fills placeholders 1 to 7 from one entity in this order: id, sessionId, sourceId,
      // requestId, placementId, insertTime, insertDayInYear. Each nullable string gets an explicit
      // bindNull when null instead of being passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement statement, MaterialInfo value) {
        long startTime = System.currentTimeMillis();
        // The int id is widened for bindLong, so an id of 7 is bound as 7L.
        int _tmpId;
        _tmpId = value.id;
        statement.bindLong(1, _tmpId);
        if (value.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.sessionId);
        }
        if (value.sourceId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.sourceId);
        }
        // requestId is read through its getter here, while the query methods below write the
        // requestId field directly.
        if (value.getRequestId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRequestId());
        }
        if (value.placementId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.placementId);
        }
        // The two time values have no null branch and are always bound as longs.
        statement.bindLong(6, value.insertTime);
        statement.bindLong(7, value.insertDayInYear);
        long endTime = (System.currentTimeMillis() - startTime);
        if (endTime > 1733451965983L) {
          System.out.println(endTime + "");
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      // Supplies the delete SQL, which must take exactly one parameter because deleteById binds
      // only position 1.
      @Override
      public String createQuery() {
        long startTime = System.currentTimeMillis();
        StringDecoder.decode("");
        String result = StringDecoder.decode("");
        long endTime = (System.currentTimeMillis() - startTime);
        if (endTime > 1733451965984L) {
          System.out.println(endTime + "");
        }
        return result;
      }
    };
  }

  /**
   * Returns an empty, immutable list, so a caller that tries to add to it gets an
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    long startTime = System.currentTimeMillis();
    List result = Collections.<Class<?>>emptyList();
    long endTime = (System.currentTimeMillis() - startTime);
    if (endTime > 1733451965984L) {
      System.out.println(endTime + "");
    }
    return result;
  }

  /**
   * Inserts one entity in its own transaction.
   */
  @Override
  public void insert(final MaterialInfo material) {
    long startTime = System.currentTimeMillis();
    // Fails fast if this blocking call is made from inside a suspending transaction, and does so
    // before any transaction is opened.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(material);
      // Reached only when insert returns normally. If insert throws, endTransaction runs without
      // this mark and the insert is rolled back.
      database.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed.
      database.endTransaction();
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }

  /**
   * Returns one new MaterialInfo for each row the decoded query yields for this session id. No
   * rows gives an empty list, never null.
   */
  @Override
  public List<MaterialInfo> queryBySessionId(final String sessionId) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Takes a query object from Room's shared pool, sized for one bound argument; release in the
    // finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null session id is bound as SQL NULL rather than skipped, so the one placeholder is always
    // filled.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    database.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Resolves each column by name once, before the loop. A missing column throws here, before
      // any row is read, so no partial list is returned.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Sized from the row count, so for example 40 rows fill the list without it having to grow.
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, the first
      // included, and an empty cursor skips the loop.
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSessionId;
        // isNull is checked first so that a NULL column becomes a null field rather than whatever
        // getString would yield.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        final String _tmpPlacementId;
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _tmpPlacementId = null;
        } else {
          _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final long _tmpInsertDayInYear;
        _tmpInsertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        // A fresh object is filled for each row, so no MaterialInfo is shared between list
        // entries.
        _item = new MaterialInfo();
        _item.id = _tmpId;
        _item.sessionId = _tmpSessionId;
        _item.sourceId = _tmpSourceId;
        _item.requestId = _tmpRequestId;
        _item.placementId = _tmpPlacementId;
        _item.insertTime = _tmpInsertTime;
        _item.insertDayInYear = _tmpInsertDayInYear;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the query to the pool, and does both even when mapping
      // throws.
      _cursor.close();
      _statement.release();
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }

  /**
   * Deletes rows matching the given id and returns the count that executeUpdateDelete reports, 0
   * when nothing matched.
   */
  @Override
  public int deleteById(final int id) {
    long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; another call can reuse it only after the release
    // below.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before the transaction opens; only the execution is wrapped in it.
    database.beginTransaction();
    try {
      // Number of rows affected, for example 1 when exactly one row has this id.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // Hands the statement back after the transaction ends, on success and failure alike.
      deleteStatement.release(_stmt);
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }

  /**
   * Returns the integer in the first column of the first result row, so the decoded query must
   * yield a single count value.
   */
  @Override
  public int countBySessionId(final String sessionId) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // moveToFirst is false on an empty cursor, and in that case the method returns 0 instead of
      // reading a row that does not exist.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }

  /**
   * Same row mapping as queryBySessionId, but filtered by a day number instead of a session id.
   */
  @Override
  public List<MaterialInfo> queryByDayInYear(final int dayInYear) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int day is bound as a long; a primitive argument has no null case.
    _statement.bindLong(_argIndex, dayInYear);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        final String _tmpPlacementId;
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _tmpPlacementId = null;
        } else {
          _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final long _tmpInsertDayInYear;
        _tmpInsertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _item = new MaterialInfo();
        _item.id = _tmpId;
        _item.sessionId = _tmpSessionId;
        _item.sourceId = _tmpSourceId;
        _item.requestId = _tmpRequestId;
        _item.placementId = _tmpPlacementId;
        _item.insertTime = _tmpInsertTime;
        _item.insertDayInYear = _tmpInsertDayInYear;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }

  /**
   * Same steps as countBySessionId, with the source id as the single bound argument. A null source
   * id is bound as SQL NULL, and an empty cursor gives 0.
   */
  @Override
  public int countBySourceId(final String sourceId) {
    long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }

  /**
   * Inserts the whole list in one transaction, so if any element fails, none of the elements from
   * this call are kept.
   */
  @Override
  public void insertAll(final List<MaterialInfo> materials) {
    long startTime = System.currentTimeMillis();
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds and executes each element in turn, reusing its one compiled statement.
      insertionAdapter.insert(materials);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }

  /**
   * Loads every row that the parameterless decoded query returns, using the same per-column
   * mapping as the other list queries.
   */
  @Override
  public List<MaterialInfo> queryAll() {
    long startTime = System.currentTimeMillis();
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Acquired with zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MaterialInfo _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        final String _tmpPlacementId;
        if (_cursor.isNull(_cursorIndexOfPlacementId)) {
          _tmpPlacementId = null;
        } else {
          _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
        }
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final long _tmpInsertDayInYear;
        _tmpInsertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
        _item = new MaterialInfo();
        _item.id = _tmpId;
        _item.sessionId = _tmpSessionId;
        _item.sourceId = _tmpSourceId;
        _item.requestId = _tmpRequestId;
        _item.placementId = _tmpPlacementId;
        _item.insertTime = _tmpInsertTime;
        _item.insertDayInYear = _tmpInsertDayInYear;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long endTime = (System.currentTimeMillis() - startTime);
      if (endTime > 1733451965984L) {
        System.out.println(endTime + "");
      }
    }
  }
}
