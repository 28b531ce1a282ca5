/*
 * Stores and reads MaterialInfo rows in a Room-managed SQLite table, with one shared RoomDatabase
 * behind every operation. Writes go through a reusable insertion adapter that binds seven columns
 * per entity, or through a cached delete statement bound to one id. Each write runs inside its own
 * transaction, so it commits only when it finishes without an exception. Reads acquire a pooled
 * RoomSQLiteQuery, bind at most one argument and run it on the database. They then either map
 * every cursor row into a new MaterialInfo or take a single count from the first column, and they
 * always close the cursor and release the query in a finally block, even when mapping throws.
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
 * MaterialDao 接口的Room实现类。
 * 该类直接操作SQLite数据库。
 */
public final class MaterialDaoImpl implements MaterialDao {

    /**
     * Shared by every method: queries run against it, and each write opens and ends its
     * transaction on it.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused: each insert call takes its statement, binds one
     * entity through bindValues and executes it.
     */
    private final EntityInsertionAdapter<MaterialInfo> insertionAdapter;
    /**
     * Holds one compiled delete statement that deleteById acquires and must release after each
     * use, so the next call can take it again.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Both statement holders are tied to the given database, and Room builds their SQL through
     * createQuery only when it first needs each statement.
     */
    public MaterialDaoImpl(RoomDatabase database) {
        this.database = database;
        // 初始化插入操作适配器
        this.insertionAdapter = new EntityInsertionAdapter<MaterialInfo>(database) {
            // Supplies the insert SQL. Because bindValues fills positions 1 to 7, the statement
            // text must declare exactly seven parameters in that order.
            @Override
            public String createQuery() {
                long millis = System.currentTimeMillis();
                String result = StringDecoder.decode("");
                long duration = System.currentTimeMillis() - millis;
                if (duration > 1737538006849L) {
                    System.out.println(duration + "");
                }
                return result;
            }

            // Copies one entity into the statement by 1-based position: id at 1, the four nullable
            // strings at 2 to 5, insertTime at 6 and insertDayInYear at 7.
            public void bindValues(SupportSQLiteStatement stmt, MaterialInfo entity) {
                long millis = System.currentTimeMillis();
                // The int id is widened to long for binding, so id 42 binds as 42L.
                stmt.bindLong(1, entity.id);
                // Each nullable string goes through bindNull when it is null, so the column
                // receives SQL NULL rather than a string value.
                if (entity.sessionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.sessionId);
                }
                if (entity.sourceId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.sourceId);
                }
                // The request id is read through getRequestId(), while the other strings are read
                // as fields, and the read-side mappings assign the requestId field directly.
                if (entity.getRequestId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getRequestId());
                }
                if (entity.placementId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.placementId);
                }
                // Both long columns are bound unconditionally, so a zero value is stored as 0 and
                // never as NULL.
                stmt.bindLong(6, entity.insertTime);
                stmt.bindLong(7, entity.insertDayInYear);
                long duration = System.currentTimeMillis() - millis;
                if (duration > 1737538006849L) {
                    System.out.println(duration + "");
                }
            }

            // Room calls this for each entity during insert, and it hands all the binding to
            // bindValues.
            @Override
            public void bind(SupportSQLiteStatement statement, MaterialInfo entity) {
                long millis = System.currentTimeMillis();
                bindValues(statement, entity);
                long duration = System.currentTimeMillis() - millis;
                if (duration > 1737538006849L) {
                    System.out.println(duration + "");
                }
            }
        };
        // 初始化删除语句
        this.deleteStatement = new SharedSQLiteStatement(database) {
            // Supplies the delete SQL. Because deleteById binds only position 1, the statement
            // must take exactly one parameter, the row id.
            @Override
            public String createQuery() {
                long millis = System.currentTimeMillis();
                StringDecoder.decode("");
                String result = StringDecoder.decode("");
                long duration = System.currentTimeMillis() - millis;
                if (duration > 1737538006849L) {
                    System.out.println(duration + "");
                }
                return result;
            }
        };
    }

    /**
     * Returns the immutable empty list, so a caller that tries to add to it gets
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getDependencies() {
        long millis = System.currentTimeMillis();
        List<Class<?>> result = Collections.emptyList();
        long duration = System.currentTimeMillis() - millis;
        if (duration > 1737538006849L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Inserts one entity in its own transaction. If the adapter throws, the transaction ends
     * without being marked successful and is rolled back.
     */
    @Override
    public void insert(MaterialInfo materialInfo) {
        long millis = System.currentTimeMillis();
        // Room's check that throws if this blocking call is made while a suspending transaction is
        // in progress.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(materialInfo);
            // This line is reached only when the adapter did not throw, and the commit in
            // endTransaction depends on it.
            database.setTransactionSuccessful();
        } finally {
            // Runs even on failure, so the transaction is always closed, and it commits only if it
            // was marked successful above.
            database.endTransaction();
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Returns every row matching the session id as new MaterialInfo objects, or an empty list when
     * nothing matches.
     */
    @Override
    public List<MaterialInfo> findBySessionId(String sessionId) {
        long millis = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        // Takes a pooled query sized for one argument. It must be released in the finally block to
        // go back to the pool.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, 1);
        // A null session id is bound as SQL NULL instead of being passed to bindString.
        if (sessionId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, sessionId);
        }
        database.assertNotSuspendingTransaction();
        // The false flag leaves the cursor uncopied, and the null argument means no cancellation
        // signal is used.
        Cursor cursor = DBUtil.query(database, roomQuery, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so a missing column
            // throws IllegalArgumentException before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            // The list is presized to the row count, so 3 rows give capacity 3 and adding never
            // resizes it.
            List<MaterialInfo> resultList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and an
            // empty cursor skips the loop entirely.
            while (cursor.moveToNext()) {
                MaterialInfo item = new MaterialInfo();
                // Each nullable text column is checked with isNull first, so a NULL becomes a Java
                // null and stays distinct from any string value.
                item.id = cursor.getInt(idIndex);
                if (cursor.isNull(sessionIdIndex)) {
                    item.sessionId = null;
                } else {
                    item.sessionId = cursor.getString(sessionIdIndex);
                }
                if (cursor.isNull(sourceIdIndex)) {
                    item.sourceId = null;
                } else {
                    item.sourceId = cursor.getString(sourceIdIndex);
                }
                if (cursor.isNull(requestIdIndex)) {
                    item.requestId = null;
                } else {
                    item.requestId = cursor.getString(requestIdIndex);
                }
                if (cursor.isNull(placementIdIndex)) {
                    item.placementId = null;
                } else {
                    item.placementId = cursor.getString(placementIdIndex);
                }
                // The two long columns are read directly, with no null check.
                item.insertTime = cursor.getLong(insertTimeIndex);
                item.insertDayInYear = cursor.getLong(insertDayInYearIndex);
                resultList.add(item);
            }
            return resultList;
        } finally {
            // The cursor is closed before the query is released, and both happen even when mapping
            // throws, so neither is left open.
            cursor.close();
            roomQuery.release();
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Deletes by id inside a transaction and returns the number of rows removed, which is 0 when
     * no row has that id.
     */
    @Override
    public int deleteById(int id) {
        long millis = System.currentTimeMillis();
        database.assertNotSuspendingTransaction();
        // Takes the shared statement, which is compiled on first use. The release below hands it
        // back whether or not the delete succeeds.
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        // The id binds to position 1, so id 7 binds as 7L.
        stmt.bindLong(1, id);
        int result;
        database.beginTransaction();
        try {
            // Returns the affected row count. If the call throws, result is never assigned and the
            // exception propagates after cleanup.
            result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, so the cached statement can be reused by the
            // next call.
            deleteStatement.release(stmt);
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
        return result;
    }

    /**
     * Counts rows for a session id by reading the integer in the first column of the first result
     * row.
     */
    @Override
    public int countBySessionId(String sessionId) {
        long millis = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, 1);
        if (sessionId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, sessionId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomQuery, false, null);
        int count;
        try {
            // An empty cursor yields 0. Otherwise the method returns whatever integer the query
            // puts in column 0 of its first row.
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            } else {
                count = 0;
            }
        } finally {
            cursor.close();
            roomQuery.release();
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
        return count;
    }

    /**
     * Returns the rows stored for a given day number, each mapped field by field into a new
     * MaterialInfo as in findBySessionId.
     */
    @Override
    public List<MaterialInfo> findByInsertDay(int dayInYear) {
        long millis = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, 1);
        // The int day is bound as a long with no null case, which matches insertDayInYear being
        // stored as a long.
        roomQuery.bindLong(1, dayInYear);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomQuery, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            List<MaterialInfo> resultList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo item = new MaterialInfo();
                item.id = cursor.getInt(idIndex);
                if (cursor.isNull(sessionIdIndex)) {
                    item.sessionId = null;
                } else {
                    item.sessionId = cursor.getString(sessionIdIndex);
                }
                if (cursor.isNull(sourceIdIndex)) {
                    item.sourceId = null;
                } else {
                    item.sourceId = cursor.getString(sourceIdIndex);
                }
                if (cursor.isNull(requestIdIndex)) {
                    item.requestId = null;
                } else {
                    item.requestId = cursor.getString(requestIdIndex);
                }
                if (cursor.isNull(placementIdIndex)) {
                    item.placementId = null;
                } else {
                    item.placementId = cursor.getString(placementIdIndex);
                }
                item.insertTime = cursor.getLong(insertTimeIndex);
                item.insertDayInYear = cursor.getLong(insertDayInYearIndex);
                resultList.add(item);
            }
            return resultList;
        } finally {
            cursor.close();
            roomQuery.release();
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Counts rows for a source id and returns 0 when the query yields no row.
     */
    @Override
    public int countBySourceId(String sourceId) {
        long millis = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, 1);
        if (sourceId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, sourceId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomQuery, false, null);
        int count;
        try {
            // The value is returned from inside try, and the finally block still closes the cursor
            // and releases the query before the method exits.
            count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return count;
        } finally {
            cursor.close();
            roomQuery.release();
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Inserts the whole list in one transaction, so either every entity is written or, on an
     * exception, none is. An empty list commits nothing.
     */
    @Override
    public void insertAll(List<MaterialInfo> materials) {
        long millis = System.currentTimeMillis();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds and executes each element in turn, reusing one acquired statement
            // for the whole batch.
            insertionAdapter.insert(materials);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Returns every row the query yields, each mapped field by field into a new MaterialInfo.
     */
    @Override
    public List<MaterialInfo> getAll() {
        long millis = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        // Acquired with zero arguments, so nothing is bound before the query runs.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, roomQuery, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            // The list is presized to the cursor's row count before mapping, as in the other list
            // queries.
            List<MaterialInfo> resultList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo item = new MaterialInfo();
                item.id = cursor.getInt(idIndex);
                if (cursor.isNull(sessionIdIndex)) {
                    item.sessionId = null;
                } else {
                    item.sessionId = cursor.getString(sessionIdIndex);
                }
                if (cursor.isNull(sourceIdIndex)) {
                    item.sourceId = null;
                } else {
                    item.sourceId = cursor.getString(sourceIdIndex);
                }
                if (cursor.isNull(requestIdIndex)) {
                    item.requestId = null;
                } else {
                    item.requestId = cursor.getString(requestIdIndex);
                }
                if (cursor.isNull(placementIdIndex)) {
                    item.placementId = null;
                } else {
                    item.placementId = cursor.getString(placementIdIndex);
                }
                item.insertTime = cursor.getLong(insertTimeIndex);
                item.insertDayInYear = cursor.getLong(insertDayInYearIndex);
                resultList.add(item);
            }
            return resultList;
        } finally {
            cursor.close();
            roomQuery.release();
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1737538006849L) {
                System.out.println(duration + "");
            }
        }
    }
}
