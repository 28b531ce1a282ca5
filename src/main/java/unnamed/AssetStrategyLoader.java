/*
 * Loads a per-app table of preset ad strategies and reports whether it was found and parsed.
 * loadStrategies builds the asset name from the app key, and readAsset returns the asset's bytes,
 * falling back in debug mode to the external cache directory. parseStrategies decodes those bytes
 * as protobuf PresetStrategyData into StrategyItem objects, and logLoadState logs the outcome. The
 * result goes into a CacheState. In debug mode a background task then mirrors the parsed list as
 * JSON into the external cache through CacheFile, or deletes that JSON when the list is null or
 * empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 assets 文件夹获取广告配置信息
 * 获取文件夹里的预设配置信息文件
 */
public class AssetStrategyLoader {

    private static final String LOG_TAG = jy2.曓嚫曓嚫曓("");
    private static final boolean DEBUG_FLAG = false;

    /**
     * Suffix of the asset to read; loadStrategies prepends AppCore.getAppKey(), so each app key
     * reads its own file.
     */
    public static final String assetFileName = jy2.曓嚫曓嚫曓("");

    /**
     * Reached only through the TaskExecutor task that loadStrategies starts in debug mode, so it
     * reads the CacheState after the caller already holds it.
     */
    private void verifyCache(unnamed.CacheState cacheState) {
        long entryTime = System.currentTimeMillis();
        verifyCacheFiles(cacheState.strategies);
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006681L) {
            System.out.println(spentTime + "");
        }
    }

    @WorkerThread
    private void verifyCacheFiles(List<unnamed.CacheState.StrategyItem> strategies) {
        long entryTime = System.currentTimeMillis();
        if (strategies != null && strategies.size() > 0) {
            // writeFile calls this callback on the same thread once the write call returns,
            // whether or not the write succeeded.
            unnamed.AssetStrategyLoader.CacheFile.writeCache(strategies, (LoadError<File>) file -> {
                long entryTime2 = System.currentTimeMillis();
                // The write's result is ignored, so the file's existence is the only sign that the
                // JSON landed.
                if (!file.exists()) {
                    AdLogger3.logDebug(LOG_TAG, jy2.曓嚫曓嚫曓(""));
                } else {
                    AdLogger3.logDebug(LOG_TAG, jy2.曓嚫曓嚫曓("") + file.getAbsoluteFile());
                }
                long spentTime = System.currentTimeMillis() - entryTime2;
                if (spentTime > 1737538006681L) {
                    System.out.println(spentTime + "");
                }
            });
        } else {
            unnamed.AssetStrategyLoader.CacheFile.deleteCache();
        }
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006681L) {
            System.out.println(spentTime + "");
        }
    }

    /**
     * 打印加载状态
     */
    public static void logLoadState(boolean hasData, boolean parsed) {
        long entryTime = System.currentTimeMillis();
        String state;
        int logType;
        String debugMsg;
        if (parsed) {
            state = jy2.曓嚫曓嚫曓("");
            logType = 1;
            debugMsg = null;
        } else if (hasData) {
            state = jy2.曓嚫曓嚫曓("");
            logType = 0;
            debugMsg = jy2.曓嚫曓嚫曓("");
        } else {
            state = jy2.曓嚫曓嚫曓("");
            logType = 0;
            debugMsg = jy2.曓嚫曓嚫曓("");
        }

        String msg = jy2.曓嚫曓嚫曓("") + state;

        if (logType == 1) {
            AdLogger3.logInfo(LOG_TAG, msg);
        } else {
            AdLogger3.logWarn(LOG_TAG, msg);
        }
        // The parsed branch leaves debugMsg null, so the extra error line appears only for failed
        // loads in debug mode.
        if (AppCore.isDebugMode() && !TextUtils.isEmpty(debugMsg)) {
            AdLogger3.logError(null, debugMsg);
        }

        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006681L) {
            System.out.println(spentTime + "");
        }
    }

    private static void logStrategy(CacheState.StrategyItem strategyItem) {
        long entryTime = System.currentTimeMillis();
        AdLogger3.logDebug(LOG_TAG, jy2.曓嚫曓嚫曓("") + strategyItem);
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006681L) {
            System.out.println(spentTime + "");
        }
    }

    /**
     * 解析预设配置数据.
     */
    private List<unnamed.CacheState.StrategyItem> parseStrategies(byte[] fileData) {
        long entryTime = System.currentTimeMillis();
        List<unnamed.CacheState.StrategyItem> strategies = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData strategyData = null;
        try {
            strategyData = AdPresetStrategyProto.PresetStrategyData.parseFrom(fileData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strategyData != null && strategyData.getDataCount() != 0) {
            for (int i = 0; i < strategyData.getDataCount(); i++) {
                CacheState.StrategyItem strategyItem = new CacheState.StrategyItem();
                AdPresetStrategyProto.PersetStrategy dataItem = strategyData.getData(i);
                // The converter's result may be null; the item is still added below, with adConfig
                // left null.
                strategyItem.adConfig = AdConfigConverter.convert(dataItem.getAdConfig());
                strategyItem.positionIds = dataItem.getAdPositionIdListList();
                strategyItem.positionType = dataItem.getAdPositionType();
                // The position type name lives on the converted config, so it is set only when a
                // config exists.
                if (strategyItem.adConfig != null) {
                    strategyItem.adConfig.setAdPositionTypeName(dataItem.getAdPositionTypeName());
                }
                strategies.add(strategyItem);
            }
            long spentTime = System.currentTimeMillis() - entryTime;
            if (spentTime > 1737538006681L) {
                System.out.println(spentTime + "");
            }
            return strategies;
        }
        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006681L) {
            System.out.println(spentTime + "");
        }
        return null;
    }

    /**
     * Returns null when neither source could be opened; otherwise the whole stream is copied into
     * a byte array.
     */
    private byte[] readAsset(String assetName) {
        long entryTime = System.currentTimeMillis();
        InputStream inputStream = null;
        InputStream inputStream2 = null;
        try {
            // Both variables hold the asset stream. inputStream stays null if opening fails, and
            // that null is what triggers the debug fallback.
            inputStream2 = inputStream = Utils.getApp()
                    .getAssets().open(assetName);
        } catch (IOException e) {
            // not found
        }

        // 调试模式下改从外部缓存目录读取
        if (AppCore.isDebugMode() && inputStream == null) {
            try {
                // The path is the external cache directory, then a fixed string, then the same
                // asset name used for the assets lookup.
                String filePath = AppCore.getApplication().getExternalCacheDir() + jy2.曓嚫曓嚫曓("") + assetName;
                AdLogger3.logInfo(LOG_TAG, jy2.曓嚫曓嚫曓("") + filePath);
                inputStream2 = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                // not found again
                e.printStackTrace();
            }
        }

        byte[] fileData = null;
        ByteArrayOutputStream outputData;
        if (inputStream2 != null) {
            outputData = ConvertUtils.input2OutputStream(inputStream2);
            fileData = outputData.toByteArray();
        }

        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006681L) {
            System.out.println(spentTime + "");
        }

        return fileData;
    }

    /**
     * 与数据源(文件)不建议在 ui 线程中处理.
     */
    @NonNull
    public unnamed.CacheState loadStrategies(Context context) {
        long entryTime = System.currentTimeMillis();
        unnamed.CacheState result = new unnamed.CacheState();

        String assetName = AppCore.getAppKey()
                + assetFileName;
        byte[] fileData = readAsset(assetName);

        boolean hasData = false;
        List<unnamed.CacheState.StrategyItem> strategies = null;
        hasData = fileData != null && fileData.length > 0;
        if (hasData) {
            strategies = parseStrategies(fileData);
        }
        result.strategies = strategies;
        result.hasData = hasData;
        // parseStrategies runs only when hasData is true, so parsed being true implies hasData is
        // true.
        result.parsed = strategies != null;

        if (strategies == null) {
            if (!hasData) {
                logLoadState(false, false);
            } else {
                logLoadState(true, false);
            }
        } else {
            logLoadState(true, true);
        }

        if (AppCore.isDebugMode()) {
            // The task captures the same CacheState that is returned, so it can read
            // result.strategies after the caller already has the object.
            TaskExecutor.execute(() -> verifyCache(result));
        }

        long spentTime = System.currentTimeMillis() - entryTime;
        if (spentTime > 1737538006681L) {
            System.out.println(spentTime + "");
        }
        return result;
    }

    /**
     * Manages a single JSON file, fileName inside the external cache directory. fileName is
     * computed once, when the class is first loaded, so AppCore must already return the app key by
     * then.
     */
    public static final class CacheFile {
        private static final String dirName = jy2.曓嚫曓嚫曓("");
        public static final String fileName = AppCore.getAppKey() + jy2.曓嚫曓嚫曓("");

        private CacheFile() {
        }

        private static void deleteFile() {
            long entryTime = System.currentTimeMillis();
            File dir = getCacheDir();
            File file = resolveFile(dir, fileName);
            // Deletes only a file that exists and is writable; the delete result is ignored.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
            long spentTime = System.currentTimeMillis() - entryTime;
            if (spentTime > 1737538006680L) {
                System.out.println(spentTime + "");
            }
        }

        private static void writeFile(List<unnamed.CacheState.StrategyItem> strategies, unnamed.LoadError<File> callback) {
            long entryTime = System.currentTimeMillis();
            File dir = getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = resolveFile(dir, fileName);
            // Serializes the StrategyItem list with fastjson into the file, replacing any earlier
            // contents.
            FileIOUtils.writeFileFromString(file, JSON.toJSONString(strategies));
            callback.onResult(file);
            long spentTime = System.currentTimeMillis() - entryTime;
            if (spentTime > 1737538006680L) {
                System.out.println(spentTime + "");
            }
        }

        private static File resolveFile(File folder, String fileName) {
            long entryTime = System.currentTimeMillis();
            File result = new File(folder, fileName);
            long spentTime = System.currentTimeMillis() - entryTime;
            if (spentTime > 1737538006680L) {
                System.out.println(spentTime + "");
            }
            return result;
        }

        private static File getCacheDir() {
            long entryTime = System.currentTimeMillis();
            File dir = AppCore.getApplication().getExternalCacheDir();
            long spentTime = System.currentTimeMillis() - entryTime;
            if (spentTime > 1737538006680L) {
                System.out.println(spentTime + "");
            }
            return dir;
        }

        /**
         * Raw List and LoadError types are passed straight to writeFile, which expects
         * StrategyItem elements and a File callback.
         */
        public static void writeCache(List strategies, unnamed.LoadError onCacheFirstWritten) {
            long entryTime = System.currentTimeMillis();
            writeFile(strategies, onCacheFirstWritten);
            long spentTime = System.currentTimeMillis() - entryTime;
            if (spentTime > 1737538006680L) {
                System.out.println(spentTime + "");
            }
        }

        public static void deleteCache() {
            long entryTime = System.currentTimeMillis();
            deleteFile();
            long spentTime = System.currentTimeMillis() - entryTime;
            if (spentTime > 1737538006680L) {
                System.out.println(spentTime + "");
            }
        }
    }
}
