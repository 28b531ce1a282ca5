/*
 * Supplies Room with the open helper, invalidation tracker, table clearing and DAO for
 * StatDatabase. The helper declares schema version 1 and creates the single event table when the
 * file is first made; onUpgrade is empty. statDao builds one StatDaoImpl per database instance on
 * its first call.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** The Room implementation of StatDatabase (what Room's annotation processor would generate). */
public final class StatDatabase_Impl extends StatDatabase {
    private volatile StatEventDao statDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // stat_cache_time, is_upload and uploaded are NOT NULL integers, so every insert
                // must supply them; id is assigned by AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "session_id TEXT, event_name TEXT, content TEXT, stat_cache_time INTEGER NOT NULL, "
                        + "is_upload INTEGER NOT NULL, uploaded INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, so TABLE is the only table whose changes are
        // tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLE);
    }

    @Override
    public void clearAllTables() {
        // DELETE removes the rows but keeps the table and its AUTOINCREMENT counter, so new ids
        // keep rising.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + TABLE);
    }

    @Override
    public StatEventDao statDao() {
        if (statDao == null) {
            synchronized (this) {
                if (statDao == null) {
                    statDao = new StatDaoImpl(this);
                }
            }
        }
        return statDao;
    }
}
