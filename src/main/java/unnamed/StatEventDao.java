/*
 * Room data access for queued statistics rows, tracked by two flags: is_upload marks rows claimed
 * for sending and uploaded marks rows confirmed sent. Pending reads return only rows with
 * is_upload 0, capped at 200 per call.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

/***
 * 埋点DAO 插入增加UPLOAD字段 把这个更新为1 取的时候取未穿 & 非穿
 */
@Dao
public interface StatEventDao {

    /**
     * A row with a conflicting key overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStat(Stat eventEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStats(List<Stat> eventEntities);

    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();

    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int countPending();

    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();

    /**
     * Sets the confirmed flag for every row whose session_id is in the list.
     */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);

    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markUploading(List<String> stats);

    /**
     * Returns rows that were claimed but never confirmed to the pending set, so getPendingStats
     * picks them up again.
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetUploadingFlags();
}
