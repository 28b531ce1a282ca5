/*
 * Room data-access implementation that stores and reads Stat rows, with all SQL text produced at
 * runtime by StringDecoder.decode. Writes go through three routes: an EntityInsertionAdapter that
 * binds the seven Stat fields, two SharedSQLiteStatements that are compiled once and lent out
 * through acquire/release, and statements compiled per call with one placeholder per id. Reads map
 * cursor rows back into Stat objects by column name. Every write calls
 * assertNotSuspendingTransaction, begins a transaction, and ends it in finally, so it commits only
 * when setTransactionSuccessful was reached.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDaoImpl implements StatEventDao {
  private final RoomDatabase database;

  /**
   * Binds one Stat or a list of Stats into the insert statement that createQuery supplies.
   */
  private final EntityInsertionAdapter<Stat> insertionAdapter;

  /**
   * Shared statements are reused across calls, so each acquire must be paired with a release once
   * execution is finished.
   */
  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement purgeStatement;

  public StatDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Stat>(database) {
      @Override
      public String createQuery() {
        final long hashcode = System.currentTimeMillis();
        final String _result = StringDecoder.decode( "");
        final long startTIme = System.currentTimeMillis() - hashcode;
        if (startTIme > 1737538003210L) {
          System.out.println(startTIme + "");
        }
        return _result;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Stat value) {
        final long hashcode = System.currentTimeMillis();
        bindStat(statement, value);
        final long startTIme = System.currentTimeMillis() - hashcode;
        if (startTIme > 1737538003210L) {
          System.out.println(startTIme + "");
        }
      }

      public  void bindStat(final SupportSQLiteStatement statement, final Stat value) {
        final long hashcode = System.currentTimeMillis();
        // Bind indices are 1-based and follow a fixed order that the placeholders in the
        // createQuery SQL must match: id, sessionId, eventName, content, statCacheTime,
        // uploadEnable, uploadSuccess.
        statement.bindLong(1, value.id);
        // Null strings go through bindNull because Android's bindString rejects a null value.
        if (value.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.sessionId);
        }
        if (value.eventName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.eventName);
        }
        if (value.content == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.content);
        }
        statement.bindLong(5, value.statCacheTime);
        // Booleans are stored as 1 or 0; getPendingStats reads any non-zero value back as true.
        final int _tmp = value.uploadEnable ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = value.uploadSuccess ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final long startTIme = System.currentTimeMillis() - hashcode;
        if (startTIme > 1737538003210L) {
          System.out.println(startTIme + "");
        }
      }
    };

    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final long hashcode = System.currentTimeMillis();
        StringDecoder.decode("");
        final String _result = StringDecoder.decode("");
        final long startTIme = System.currentTimeMillis() - hashcode;
        if (startTIme > 1737538003210L) {
          System.out.println(startTIme + "");
        }
        return _result;
      }
    };
    this.purgeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final long hashcode = System.currentTimeMillis();
        StringDecoder.decode("");
        final String _result = StringDecoder.decode("");
        final long startTIme = System.currentTimeMillis() - hashcode;
        if (startTIme > 1737538003210L) {
          System.out.println(startTIme + "");
        }
        return _result;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  static public List<Class<?>> emptyClassList() {
      final long hashcode = System.currentTimeMillis();
      final List<Class<?>> _result = Collections.emptyList();
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
      return _result;

  }

  @Override
  public void insertStat(final Stat stat) {
    final long hashcode = System.currentTimeMillis();
    // Room's guard that stops this blocking call from running inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      this.insertionAdapter.insert(stat);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }

  @Override
  public void markUploading(final List<String> ids) {
    final long hashcode = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode( ""));
    // Adds one comma-separated "?" per id, for example three ids give "?,?,?", so the SQL text
    // changes with the list size.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(StringDecoder.decode( ""));
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call, not shared, because its placeholder count depends on
    // ids.size().
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1, and null entries are bound as SQL NULL.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only execution runs in the transaction; compiling and binding happen before it begins.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }

  @Override
  public void resetUploadingFlags() {
    final long hashcode = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    // The statement is released in finally after endTransaction, so it goes back to the shared
    // holder even when execution throws.
    final SupportSQLiteStatement _stmt = this.purgeStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.purgeStatement.release(_stmt);
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }

  @Override
  public void insertStats(final List<Stat> stats) {
    final long hashcode = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure partway through leaves none of
      // the rows.
      this.insertionAdapter.insert(stats);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }

  @Override
  public List<Stat> getPendingStats() {
    final long hashcode = System.currentTimeMillis();
    StringDecoder.decode( "");
    final String _sql_1 = StringDecoder.decode( "");
    // The 0 means the query has no bind arguments; the pooled query object is returned by
    // release() in finally.
    final RoomSQLiteQuery _statement_1 = RoomSQLiteQuery.acquire(_sql_1, 0);
    this.database.assertNotSuspendingTransaction();
    // Passing false and null asks for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement_1, false, null);
    try {
      // Column indexes are looked up once by name before the loop, and each lookup throws if the
      // result lacks that column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode( ""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode( ""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode( ""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode( ""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode( ""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode( ""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode( ""));
      // The list is pre-sized to the row count, so it does not grow while rows are added.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A null column is checked before reading so that the field stays null instead of taking a
        // converted value.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to the pool.
      _cursor.close();
      _statement_1.release();
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }

  @Override
  public int countPending() {
    final long hashcode = System.currentTimeMillis();
    StringDecoder.decode( "");
    final String _sql_1 = StringDecoder.decode("");
    final RoomSQLiteQuery _statement_1 = RoomSQLiteQuery.acquire(_sql_1, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement_1, false, null);
    try {
      final int _result;
      // The count is read from column 0 of the first row, and an empty result yields 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement_1.release();
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }

  @Override
  public void deleteUploaded() {
    final long hashcode = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    // Same acquire, transaction and release sequence as resetUploadingFlags, but it uses the other
    // shared statement.
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearStatement.release(_stmt);
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }

  @Override
  public void markUploaded(final List<String> ids) {
    final long hashcode = System.currentTimeMillis();
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode( ""));
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(StringDecoder.decode("" ));
    final String _sql = _stringBuilder.toString();
    // Built like markUploading: the SQL is assembled around one placeholder per id and compiled
    // fresh on each call.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      final long startTIme = System.currentTimeMillis() - hashcode;
      if (startTIme > 1737538003210L) {
        System.out.println(startTIme + "");
      }
    }
  }
}
