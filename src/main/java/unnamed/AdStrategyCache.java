/*
 * Matches ad volume lists against the locally saved ad config, fills in strategy sections where
 * the config already has them, and starts downloads for volumes that come out without sections.
 * The caller's callback gets the full list right away, before any download ends. Each successful
 * download then reads a per-volume protobuf strategy file under the app files directory, converts
 * it to a volume and stores it in the config cache, or asks the fetcher for a fallback fetch when
 * the file yields no tables. A background task waits up to 30 seconds on a latch, counted down
 * once per missed volume, and logs how many fetches were still outstanding. Shared state is the
 * singleton, its context and the replaceable fetcher.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Manages locally cached ad auto-strategy files. Downloads go through {@link StrategyFetcher}.
 */
public class AdStrategyCache {

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static AdStrategyCache instance;
    /**
     * Subdirectory under the app files directory that holds strategy files, one file per volume
     * id.
     */
    private static final String STRATEGY_DIR = StringDecoder.decode("");
    private static final String cacheKey = null;
    private final Context context;

    /**
     * Starts as the shared StrategyFetcher; setFetcher can swap it, and every later fetch and
     * fallback fetch uses whichever instance is set at that moment.
     */
    private StrategyFetcher fetcher = StrategyFetcher.getInstance();

    private AdStrategyCache(Context context) {
        this.context = context;
    }

    /**
     * Builds the instance with the application context from AppCore on first use, so the stored
     * context outlives any single screen.
     */
    public static AdStrategyCache getInstance() { // 获取到单例方法
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance
                = new AdStrategyCache(AppCore.getApplication());
        }
        AdStrategyCache result = instance;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
        return result;
    }

    // 下载缺失的策略文件，后台最多等待 30s 并记录结果
    private void fetchMissingStrategies(
        List<Library.Volume> all, List<Library.Volume> missed) {
        // The all list is taken but not read here; only the missed list drives the fetches.
        long startTime = System.currentTimeMillis();
        // With nothing missed there is nothing to wait for, so neither a latch nor a background
        // task is created.
        if (missed.size() == 0) {
            long endTime00000000 = System.currentTimeMillis();
            long duration00000000 = endTime00000000 - startTime;
            if (duration00000000 > 1737538006671L) {
                System.out.println(duration00000000+"");
            }
            return;
        }
        // One count per missed volume, and each loop pass counts down exactly once: at once for a
        // volume that already has sections, otherwise in the success or failure callback. Example:
        // 3 missed, one of them already with sections, gives count 3, then 2 right away, then 0
        // once both fetches report.
        final CountDownLatch latch = new CountDownLatch(missed.size());
        // Taken before any fetch starts, so the logged time covers the whole batch rather than
        // only the wait.
        long requestStartTime = System.currentTimeMillis();

        for (Library.Volume v : missed) {
            // The name is carried as the table name and the title as the id; both are captured as
            // finals for use inside the callback.
            final String volumeTableName = v.getName();
            final String volumeId = v.getTitle();

            // 已有策略项的无需下载
            if (v.getSections() != null && v.getSections().size() > 0) {
                // Counting down here keeps the latch total equal to missed.size() even though no
                // fetch is started for this volume.
                latch.countDown();
                continue;
            }

            // 下载完成后应用策略
            fetcher.fetch(volumeId, volumeTableName, new BidCallback() {
                // The fetch result is cast to String, so a fetcher must deliver a String on
                // success.
                @Override public void onSuccess(Object result) {
                    long startTime = System.currentTimeMillis();
                    handleSuccess((String) result);
                    long endTime00 = System.currentTimeMillis();
                    long duration00 = endTime00 - startTime;
                    if (duration00 > 1737538006671L) {
                        System.out.println(duration00+"");
                    }
                }

                public void handleSuccess(String localPath) {
                    long startTime00 = System.currentTimeMillis();
                    // The latch is released before the strategy is applied, so the waiting task
                    // can finish while applyStrategy is still running for this volume.
                    latch.countDown();
                    // Reads the file saved under volumeId and writes the converted volume into the
                    // config cache, or triggers the fallback fetch.
                    applyStrategy(volumeId, volumeTableName);
                    long endTime000 = System.currentTimeMillis();
                    long duration000 = endTime000 - startTime00;
                    if (duration000 > 1737538006671L) {
                        System.out.println(duration000+"");
                    }
                }

                @Override public void onFail(String message) {
                    long startTime000 = System.currentTimeMillis();
                    // A failure only releases the latch; the volume keeps its missing sections and
                    // no retry happens here.
                    latch.countDown();
                    long endTime0000 = System.currentTimeMillis();
                    long duration0000 = endTime0000 - startTime000;
                    if (duration0000 > 1737538006671L) {
                        System.out.println(duration0000+"");
                    }
                }
            });
        }

        // 后台线程等待下载结果，最多 30 秒
        TaskExecutor.execute(() -> {
            long startTime000000 = System.currentTimeMillis();
            try {
                // Returns false on timeout; the latch count logged below then tells how many
                // fetches never reported, e.g. 5 missed with 2 silent after 30 s logs a count of
                // 2.
                boolean b = latch.await(30, TimeUnit.SECONDS);
                String state = b?StringDecoder.decode(""):StringDecoder.decode("");
                long fetchDuration = System.currentTimeMillis() - requestStartTime;
                AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("")+state + StringDecoder.decode("")
                        + latch.getCount() + StringDecoder.decode("")+ fetchDuration + StringDecoder.decode(""));
            } catch (InterruptedException ignore) {}
            long endTime000000 = System.currentTimeMillis();
            long duration000000 = endTime000000 - startTime000000;
            if (duration000000 > 1737538006672L) {
                System.out.println(duration000000+"");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
    }

    // 在本地配置的 reserved 与 volumes 中按 title 查找策略项
    private ArrayList<Library.Section> findStrategyItems(
        Library remote, String tableName) {
        // Reserved entries are searched before volumes, so a title present in both yields the
        // reserved sections, and the first match in each list wins. A matched entry's sections are
        // returned as stored, possibly empty, while null means no title matched or the config is
        // null; callers log these two cases differently.
        long startTime = System.currentTimeMillis();
        if (remote == null) {
            long endTime0 = System.currentTimeMillis();
            long duration0 = endTime0 - startTime;
            if (duration0 > 1737538006671L) {
                System.out.println(duration0+"");
            }
            return null;
        }
        if (remote.getReserved() != null && remote.getReserved().size() > 0) {
            for (Library.Volume entry: remote.getReserved()) {
                // tableName must be non-null, since equals is called on it.
                if (tableName.equals(entry.getTitle())) {
                    ArrayList<Library.Section> result = entry.getSections();
                    long endTime00 = System.currentTimeMillis();
                    long duration00 = endTime00 - startTime;
                    if (duration00 > 1737538006671L) {
                        System.out.println(duration00+"");
                    }
                    return result;
                }
            }
        }
        if (remote.getVolumes() != null && remote.getVolumes().size() > 0) {
            for (Library.Volume entry: remote.getVolumes()) {
                if (tableName.equals(entry.getTitle())) {
                    ArrayList<Library.Section> result = entry.getSections();
                    long endTime000 = System.currentTimeMillis();
                    long duration000 = endTime000 - startTime;
                    if (duration000 > 1737538006671L) {
                        System.out.println(duration000+"");
                    }
                    return result;
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006672L) {
            System.out.println(duration+"");
        }
        return null;
    }

    // 注入策略下载器
    public void setFetcher(StrategyFetcher fetcher) {
        long startTime = System.currentTimeMillis();
        this.fetcher = fetcher;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Returns null when the file is absent or unreadable; parsing errors are thrown to the caller.
     */
    @Nullable public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String volumeId) throws Exception {
        long startTime = System.currentTimeMillis();
        File f = getStrategyFile(volumeId);
        if (f.exists() && f.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy result
                = parseStrategy(f);
            long endTime0 = System.currentTimeMillis();
            long duration0 = endTime0 - startTime;
            if (duration0 > 1737538006671L) {
                System.out.println(duration0+"");
            }
            return result;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
        return null;
    }

    public File getStrategyFile(String volumeId) {
        long startTime = System.currentTimeMillis();
        // The base directory comes from FileUtils2 with cacheKey, and the strategy subdirectory is
        // created on demand, so even a lookup that only checks existence creates it.
        File file = FileUtils2.getAppFilesDir(context, cacheKey);
        File dir = new File(file, STRATEGY_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The volume id is used directly as the file name.
        File result = new File(dir, volumeId);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
        return result;
    }

    /**
     * Same path as getStrategyFile, but null when the file is absent or cannot be read.
     */
    public File getExistingStrategyFile(String volumeId) {
        long startTime = System.currentTimeMillis();
        File f = getStrategyFile(volumeId);
        if (f.exists() && f.canRead()) {
            long endTime0 = System.currentTimeMillis();
            long duration0 = endTime0 - startTime;
            if (duration0 > 1737538006671L) {
                System.out.println(duration0+"");
            }
            return f;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
        return null;
    }

    /**
     * Delegates to AdConfigCache2.saveAdConfigSnapshot, whereas applyStrategy stores through
     * saveAdConfigSnapshotDirect.
     */
    public void saveVolume(Library.Volume volume) {
        long startTime = System.currentTimeMillis();
        AdConfigCache2.saveAdConfigSnapshot(volume);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
    }

    /**
     * The whole file is read as one protobuf message; try-with-resources closes the stream even
     * when parseFrom throws, and the exception reaches the caller.
     */
    @Nullable public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File localFile)
        throws Exception {
        long startTime = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy result;
        try (FileInputStream in = new FileInputStream(localFile)) {
            result = AdAutoStrategyProto.AdAutoStrategy.parseFrom(in);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
        return result;
    }

    /**
     * Returns the result of File.delete, false for a null or absent file, and false after logging
     * the absolute path if delete throws.
     */
    public boolean deleteFile(File localFile) {
        long startTime = System.currentTimeMillis();
        if (localFile != null && localFile.exists()) {
            try {
                boolean result = localFile.delete();
                long endTime0 = System.currentTimeMillis();
                long duration0 = endTime0 - startTime;
                if (duration0 > 1737538006671L) {
                    System.out.println(duration0+"");
                }
                return result;
            } catch (Exception ignored) {
                AdLogger3.logError(null,
                    StringDecoder.decode("")+localFile.getAbsoluteFile());
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
        return false;
    }

    /**
     * Each array element is turned back into text and bound to a Volume with fastjson, so every
     * element must be a JSON object. Null or empty input hands the callback null, unlike
     * processTableList, which hands it an empty list.
     */
    @WorkerThread public void parseStrategyTables(
        JSONArray bid, LoadError<List<Library.Volume>> callback) {
        long startTime = System.currentTimeMillis();
        if (bid == null || bid.length() == 0) {
            if (callback != null) { callback.onResult(null); }
            long endTime0 = System.currentTimeMillis();
            long duration0 = endTime0 - startTime;
            if (duration0 > 1737538006671L) {
                System.out.println(duration0+"");
            }
            return;
        }

        final List<Library.Volume> missedVolume = new ArrayList<Library.Volume>();
        final List<Library.Volume> all = new ArrayList<Library.Volume>();
        // The local config is loaded once per call and shared by all title lookups below.
        Library data = AdConfigCache2.loadAdConfig();
        for (int i = 0; i < bid.length(); i++) {
            Library.Volume volume
                = JSON.parseObject(bid.optJSONObject(i).toString(),
                Library.Volume.class);
            ArrayList<Library.Section> compare
                = findStrategyItems(data, volume.getTitle());
            // Example: a volume titled with 2 sections in the config gets those 2 sections and
            // goes only to all; no match or an empty match sends it to both lists.
            if (compare != null && compare.size() > 0) {
                volume.setSections(compare);
                all.add(volume);
            } else {
                // Null means no config entry had this title; an empty list means one matched with
                // no sections. Both count as missed, and only the log line differs.
                if (compare == null) {
                    AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("")+volume.getTitle()+StringDecoder.decode(""));
                } else {
                    AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("")+volume.getTitle()+StringDecoder.decode(""));
                }
                missedVolume.add(volume);
                all.add(volume);
            }
        }
        // Runs before any download, so missed volumes reach the callback without sections and in
        // input order; callback must be non-null here.
        callback.onResult(all);
        if (missedVolume.size() > 0) {
            fetchMissingStrategies(all, missedVolume);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
    }

    /**
     * Any error while loading is printed and then treated the same as having no strategy.
     */
    public void applyStrategy(String volumeId, String volumeTableName) {
        long startTime = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy ats = null;
        try {
            ats = loadStrategy(volumeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Covers a missing or unreadable file, a parse failure and a strategy with no tables.
        if (ats == null || ats.getAdAutoStrategyTablesList() == null
            || ats.getAdAutoStrategyTablesList().size() <= 0) {
            // 本地无可用策略时走兜底下载
            AdLogger3.logError(StringDecoder.decode(""),
                StringDecoder.decode("")+volumeId);
            fetcher.fetchFallback(volumeId, volumeTableName);

        } else {
            // The converter output gets the caller's table name before it is written straight into
            // the config cache.
            Library.Volume newVolume = StrategyConverter.convert(ats);
            newVolume.setName(volumeTableName);
            AdConfigCache2.saveAdConfigSnapshotDirect(newVolume);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
    }

    // 为列表中的每个 volume 匹配本地策略项，缺失的再去下载
    @WorkerThread public void processTableList(
        ArrayList<Library.Volume> bid, LoadError<List<Library.Volume>> callback) {
        long startTime = System.currentTimeMillis();
        // Empty or null input yields an empty list rather than null.
        if (bid == null || bid.size() == 0) {
            if (callback != null) { callback.onResult(new ArrayList<>()); }
            long endTime0 = System.currentTimeMillis();
            long duration0 = endTime0 - startTime;
            if (duration0 > 1737538006671L) {
                System.out.println(duration0+"");
            }
            return;
        }

        final List<Library.Volume> missedVolume = new ArrayList<Library.Volume>();
        final List<Library.Volume> all = new ArrayList<Library.Volume>();
        Library data = AdConfigCache2.loadAdConfig();
        for (int i = 0; i < bid.size(); i++) {
            // Volumes are updated in place, so the caller's own objects gain sections and the same
            // objects appear in the list passed back.
            Library.Volume volume = bid.get(i);
            ArrayList<Library.Section> compare
                = findStrategyItems(data, volume.getTitle());
            if (compare != null && compare.size() > 0) {
                volume.setSections(compare);
                all.add(volume);
            } else {
                if (compare == null) {
                    AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("")+volume.getTitle()+StringDecoder.decode(""));
                } else {
                    AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("")+volume.getTitle()+StringDecoder.decode(""));
                }
                missedVolume.add(volume);
                all.add(volume);
            }
        }
        // Missed volumes are included without sections; downloads start only after this call
        // returns.
        callback.onResult(all);
        if (missedVolume.size() > 0) {
            fetchMissingStrategies(all, missedVolume);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1737538006671L) {
            System.out.println(duration+"");
        }
    }
}
