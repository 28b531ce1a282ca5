/*
 * Lazily builds one Room database file, stat_event.db, on the application context and hands out
 * its DAO.
 */
package unnamed;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The SDK's statistics store: one Room table of tracked events waiting for upload (StatDatabase_Impl builds it). */
public abstract class StatDatabase extends RoomDatabase {
    static final String TABLE = "table_stat_event";
    private static volatile StatDatabase instance;

    public abstract StatEventDao statDao();

    public static RoomDatabase getRoomDatabase() {
        // Double-checked locking on the volatile field means concurrent first calls build the
        // database once, and later calls skip the lock.
        if (instance == null) {
            synchronized (StatDatabase.class) {
                if (instance == null) {
                    // Room finds StatDatabase_Impl by appending _Impl to this class's name.
                    instance = Room.databaseBuilder(AppCore.getApplication(), StatDatabase.class, "stat_event.db").build();
                }
            }
        }
        return instance;
    }

    public static StatEventDao getInstance() {
        return ((StatDatabase) getRoomDatabase()).statDao();
    }
}
