/*
 * Declares queries on MaterialInfo rows: inserts, lookups and counts by session id, source id or
 * insert day, deletion by id, and fetching every row.
 */
package unnamed;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** The ad-material table's queries (Room DAO; MaterialDaoImpl runs them). */
public interface MaterialDao {
    void insert(MaterialInfo materialInfo);

    List<MaterialInfo> findBySessionId(String sessionId);

    int deleteById(int id);

    int countBySessionId(String sessionId);

    List<MaterialInfo> findByInsertDay(int dayInYear);

    int countBySourceId(String sourceId);

    void insertAll(List<MaterialInfo> materials);

    List<MaterialInfo> getAll();
}
