/*
 * Keeps one Library record in a soft-referenced memory slot under DATA_KEY and mirrors its volumes
 * in an MMKV store, one JSON string per volume keyed by the volume title. cacheRecord fills the
 * memory slot and hands persistRecord to TaskExecutor, which writes the joined title list under
 * ID_LIST_KEY, stamps the save time and prunes entries whose titles dropped out. getCachedRecord
 * reads memory first and otherwise rebuilds a Library from that title list through loadFromDisk.
 * saveAsync and addItem write single volume entries without touching the title list, so
 * loadFromDisk reads back only volumes whose titles are in the last persisted list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据缓存：内存软引用 + MMKV 持久化
 * <p>
 * 各方法中的耗时打印阈值极大，实际不会输出。
 */
public class AdCacheStore2 {
    public static final String MMKV_ID = StringDecoder.decode("");                 // 持久化存储的名称
    private static final String OBSOLETE_KEY = StringDecoder.decode("");           // 持久化时清除的旧键
    public static final String DATA_KEY = StringDecoder.decode("");                // 数据的存储键
    public static final String LAST_SAVE_TIME_KEY = StringDecoder.decode("");      // 最后一次持久化的时间戳
    private static final String ID_LIST_KEY = StringDecoder.decode("");            // ID 列表的存储键

    // 内存缓存（软引用）
    private static final Map<String, SoftReference<Object>> mMemoryCache = new ConcurrentHashMap<>();

    // 异步将 Volume 写入 MMKV
    public static void saveAsync(Library.Volume volume) {
        long startTime = System.currentTimeMillis();
        // The write runs later on TaskExecutor, so the volume is serialized when the task runs and
        // may finish after this method returns.
        TaskExecutor.execute(() -> {
            long taskStartTime = System.currentTimeMillis();
            MMKV mmkv = KeyValueStoreManager.getStore(MMKV_ID);
            encodeItem(mmkv, volume);
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1737538006832L) {
                System.out.println(taskElapsed + "");
            }
        });

        // getSections() must be non-null here, or building the log message throws on the caller's
        // thread.
        AdLogger3.info(StringDecoder.decode(""),
                StringDecoder.decode("") + volume.getTitle() + StringDecoder.decode("") + volume.getSections().size());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
    }

    // 先查内存缓存，没有时从持久化存储加载
    public static Library getCachedRecord() {
        long startTime = System.currentTimeMillis();

        SoftReference<Object> reference = mMemoryCache.get(DATA_KEY);
        // A cleared reference and a value that is not a Library both fall through to the disk
        // load.
        Object cached = reference != null ? reference.get() : null;
        if (cached instanceof Library) {
            Library record = (Library) cached;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006832L) {
                System.out.println(elapsed + "");
            }
            return record;
        }

        Library loaded = loadFromDisk();
        // loadFromDisk returns null when no title list exists; only non-null results are cached,
        // so an empty store is read again on every call.
        if (loaded != null) {
            mMemoryCache.put(DATA_KEY, new SoftReference<>(loaded));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
        return loaded;
    }

    // 检查持久化存储中是否有数据
    public static boolean hasStoredData() {
        long startTime = System.currentTimeMillis();
        String value = null;
        try {
            value = KeyValueStoreManager.getStore(MMKV_ID).decodeString(DATA_KEY, null);
            // A missing key yields the null default, and an empty string also counts as no data.
            boolean empty = TextUtils.isEmpty(value);
            boolean hasData = !empty;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006832L) {
                System.out.println(elapsed + "");
            }
            return hasData;
        } catch (Exception e) {
            // Any store exception is reported through StatReporter with whatever value was read so
            // far, possibly null, and the check answers false.
            AdErrorResponse event = new AdErrorResponse();
            event.resultInfo = value;
            event.errorType = StringDecoder.decode("");
            StatReporter.reportBean(event);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006832L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    // 将 Volume 对象加入持久化存储中
    @WorkerThread
    private static void encodeItem(MMKV mmkv, Library.Volume volume) {
        long startTime = System.currentTimeMillis();
        // Overwrites any earlier entry with the same title, so the title acts as the unique key;
        // callers run this inside TaskExecutor tasks.
        String json = JSON.toJSONString(volume);
        mmkv.encode(volume.getTitle(), json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
    }

    // 更新已缓存的同名 Volume 并持久化
    public static void addItem(Library.Volume volume) {
        long startTime = System.currentTimeMillis();
        Library record = getCachedRecord();
        // The set holds the same Volume objects as the cached record, so changing their sections
        // below also changes the in-memory record without re-caching it.
        Set<Library.Volume> volumes = new HashSet<>();
        if (record != null) {
            if (record.getVolumes() != null) {
                volumes.addAll(record.getVolumes());
            }
            if (record.getReserved() != null) {
                volumes.addAll(record.getReserved());
            }
        }

        if (volumes.size() > 0) {
            for (Library.Volume cachedVolume : volumes) {
                // Every cached volume whose title matches receives the new sections and its own
                // background write; if none matches, nothing is stored, and the incoming title
                // must be non-null.
                if (volume.getTitle().equals(cachedVolume.getTitle())) {
                    cachedVolume.setSections(volume.getSections());
                    TaskExecutor.execute(() -> {
                        long taskStartTime = System.currentTimeMillis();
                        MMKV mmkv = KeyValueStoreManager.getStore(MMKV_ID);
                        encodeItem(mmkv, cachedVolume);
                        long taskElapsed = System.currentTimeMillis() - taskStartTime;
                        if (taskElapsed > 1737538006832L) {
                            System.out.println(taskElapsed + "");
                        }
                    });

                    AdLogger3.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + cachedVolume.getTitle() + StringDecoder.decode("") + volume.getSections().size());
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
    }

    // 删除新 ID 列表中已不存在的旧数据
    private static void removeMissingKeys(MMKV mmkv, String oldIds, String newIds) throws Exception {
        long startTime = System.currentTimeMillis();
        // With no earlier list, as on the first save, there is nothing to prune.
        if (TextUtils.isEmpty(oldIds)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006832L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Both lists are split with the separator persistRecord joins them with. Example: old
        // titles A, B, C and new titles A, C leave B unmatched, so B's MMKV entry and its strategy
        // file are deleted.
        String[] oldKeys = oldIds.split(StringDecoder.decode(""));
        String[] newKeys = newIds.split(StringDecoder.decode(""));

        for (String oldKey : oldKeys) {
            boolean found = false;
            for (String newKey : newKeys) {
                if (oldKey.equals(newKey)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                mmkv.remove(oldKey);

                // The strategy file found for the same key is deleted along with the MMKV entry.
                AdStrategyCache cache = AdStrategyCache.getInstance();
                cache.deleteFile(cache.getExistingStrategyFile(oldKey));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
    }

    // 放入内存缓存并异步持久化
    public static void cacheRecord(Library record) {
        long startTime = System.currentTimeMillis();
        // A record without reserved volumes is neither cached nor persisted, even when its volumes
        // list has entries.
        if (record == null || record.getReserved() == null || record.getReserved().isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006832L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The memory slot is set before the async write so getCachedRecord returns this record at
        // once, even before the disk write finishes.
        mMemoryCache.put(DATA_KEY, new SoftReference<>(record));

        TaskExecutor.execute(() -> {
            long taskStartTime = System.currentTimeMillis();
            persistRecord(record);
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1737538006832L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
    }

    // 将数据持久化存储
    @WorkerThread
    private static void persistRecord(Library record) {
        long startTime = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006832L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        MMKV mmkv = KeyValueStoreManager.getStore(MMKV_ID);
        mmkv.remove(OBSOLETE_KEY);

        StringBuilder builder = new StringBuilder();
        // Volumes come before reserved entries, which fixes the order of titles in the stored
        // list.
        List<Library.Volume> volumes = new ArrayList<>();
        if (record.getVolumes() != null) {
            volumes.addAll(record.getVolumes());
        }
        if (record.getReserved() != null) {
            volumes.addAll(record.getReserved());
        }

        try {
            // The separator goes between titles only: three volumes give A, separator, B,
            // separator, C.
            for (int i = 0; i < volumes.size(); i++) {
                // Only titles are written here; the JSON bodies under those titles come from
                // encodeItem through saveAsync and addItem.
                builder.append(volumes.get(i).getTitle());
                if (i != volumes.size() - 1) {
                    builder.append(StringDecoder.decode(""));
                }
            }

            String newIds = builder.toString();
            // The old list is read before being overwritten so it can be compared with the new
            // one.
            String oldIds = mmkv.decodeString(ID_LIST_KEY);
            mmkv.encode(ID_LIST_KEY, newIds);
            mmkv.encode(LAST_SAVE_TIME_KEY, System.currentTimeMillis());

            // Pruning runs after the new list and timestamp are stored; an exception while pruning
            // is caught below and logged, leaving those two writes in place.
            removeMissingKeys(mmkv, oldIds, newIds);

            AdLogger3.info(StringDecoder.decode(""), StringDecoder.decode("") + newIds);
        } catch (Exception e) {
            e.printStackTrace();

            AdLogger3.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
    }

    // 从持久化存储加载数据
    private static Library loadFromDisk() {
        long startTime = System.currentTimeMillis();

        MMKV mmkv = KeyValueStoreManager.getStore(MMKV_ID);

        Library record = null;
        long loadStartTime = System.currentTimeMillis();
        try {
            String idList = mmkv.decodeString(ID_LIST_KEY);
            String[] ids = null;
            if (!TextUtils.isEmpty(idList)) {
                ids = idList.split(StringDecoder.decode(""));
            }

            // A missing or empty title list means nothing was saved, so the method returns null.
            if (ids == null || ids.length == 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1737538006832L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }

            // Every loaded volume goes into the reserved list; the volumes list is left unset.
            record = new Library();
            List<Library.Volume> volumes = new ArrayList<>();
            record.setReserved(volumes);

            for (String id : ids) {
                String json = mmkv.decodeString(id);
                // Titles without stored JSON are skipped, so the record can hold fewer volumes
                // than there are titles, even none.
                if (!TextUtils.isEmpty(json)) {
                    volumes.add(JSON.parseObject(json, Library.Volume.class));
                }
            }
        } catch (Exception e) {
            // If parsing fails after the Library was created, the partly filled record is still
            // returned after the error is reported.
            AdErrorResponse event = new AdErrorResponse();
            event.resultInfo = e.getMessage();
            event.errorType = StringDecoder.decode("");
            StatReporter.reportBean(event);
        } finally {
            // Runs on every exit from the try block, including the early null return, so the load
            // time is always logged.
            AdLogger3.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + (System.currentTimeMillis() - loadStartTime));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006832L) {
            System.out.println(elapsed + "");
        }
        return record;
    }
}
