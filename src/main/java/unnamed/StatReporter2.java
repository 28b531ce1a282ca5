/*
 * Builds one JSON upload from a batch of Stat records and passes it to the callback given at
 * construction.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 统计上报器
 */
public final class StatReporter2 {

    private final StatReportCallback callback;

    public StatReporter2(StatReportCallback callback) {
        this.callback = callback;
    }

    /**
     * 上传事件统计
     *
     * @param stats 事件数据
     */
    public void reportStats(List<Stat> stats) {
        long __startTime__ = System.currentTimeMillis();
        try {
            // A null or empty batch returns early, so the callback is never invoked.
            if (stats == null || stats.isEmpty()) {
                return;
            }
            // SystemClock.elapsedRealtime() is the time since boot, not wall-clock time. A null
            // result from buildUploadJson also skips the callback.
            JSONObject uploadJson = StatUtils.buildUploadJson(stats, SystemClock.elapsedRealtime());
            if (uploadJson == null) {
                return;
            }
            // fetchData runs synchronously on the caller's thread.
            callback.fetchData(uploadJson);
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538003207L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }
}
