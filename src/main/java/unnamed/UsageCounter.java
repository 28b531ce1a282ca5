/*
 * Counts clicks and exposures and saves each new value, plus a pending-report flag, to an MMKV
 * store; the constructor seeds the counters and flag from that store. flushCounts returns clicks
 * if there are any, otherwise exposures, and never resets them. requestReport sends one event
 * through AnalyticsTracker2 while no report is pending: success sets and saves pending as true,
 * while an error clears it in memory only.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据收集器，记录曝光和点击次数
 */
public final class UsageCounter {

    private static final String clickCountKey = StringDecoder.decode("");
    private static final String exposeCountKey = StringDecoder.decode("");
    private static final String pendingKey = StringDecoder.decode("");
    private final AtomicLong clickCount = new AtomicLong(0);
    private final AtomicLong exposeCount = new AtomicLong(0);
    /**
     * Kept in memory only, so each new process can record one more exposure.
     */
    private final AtomicBoolean exposeReported = new AtomicBoolean(false); // 是否已记录过曝光
    private final AtomicBoolean pending = new AtomicBoolean(false);

    private UsageCounter() {
        MMKV mmkv = KeyValueStoreManager.getMmkv(StringDecoder.decode(""));
        clickCount.set(mmkv.decodeLong(StringDecoder.decode(""), 0));
        pending.set(mmkv.decodeBool(StringDecoder.decode(""), false));
        exposeCount.set(mmkv.decodeLong(StringDecoder.decode(""), 0));
    }

    public static UsageCounter getInstance() {
        return InstanceHolder.getInstance();
    }

    private void onRequestError(VolleyError error) {
        pending.set(false);
    }

    public long getClickCount(){
        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + clickCount);
        return clickCount.get();
    }

    public boolean isPending() {
        return pending.get();
    }

    /**
     * 如果有点击，返回点击次数，否则返回曝光次数
     * */
    public long flushCounts() {
        long clicks = clickCount.get();
        if (clicks > 0) {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + clicks);
            return clicks;
        }
        long exposes = exposeCount.get();
        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + exposes);
        return exposes;
    }

    /**
     * 请求上报事件
     */
    public void requestReport() {
        if (!getInstance().isPending()) {
            // Set before the request so that later calls made while it is in flight return without
            // sending.
            pending.set(true);

            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.decode(""), true);
            } catch (JSONException e) {
                // The JSONException is rethrown unchecked, so callers do not have to handle it.
                throw new RuntimeException(e);
            }
            AnalyticsTracker2.getInstance().sendEvent(obj, response -> {
                UsageCounter.getInstance().setPending(true);
            }, this::onRequestError);
        }
    }

    /**
     * 记录点击操作
     * */
    public void recordClick() {
        // The incremented value is what gets stored, for example 4 becomes 5 and 5 is written.
        long click = clickCount.incrementAndGet();
        KeyValueStoreManager.getMmkv(StringDecoder.decode("")).encode(clickCountKey, click);
        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + click);
    }

    /**
     * 记录曝光操作（仅记录一次）
     */
    public void recordExpose() {
        // Once the first call sets the flag, later calls in this process return early without
        // counting.
        if (exposeReported.get()) return; // 已记录过则忽略
        exposeReported.set(true);

        long expose = exposeCount.incrementAndGet();
        KeyValueStoreManager.getMmkv(StringDecoder.decode("")).encode(exposeCountKey, expose);
        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + expose);
    }

    /**
     * 设置并持久化上报状态
     * */
    public void setPending(boolean state) {
        pending.set(state);
        // Only this path saves the flag; onRequestError changes the in-memory value alone.
        KeyValueStoreManager.getMmkv(StringDecoder.decode("")).encode(pendingKey, state);
        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * The instance is built the first time getInstance runs, through JVM class initialization,
     * which is thread-safe.
     */
    public static class InstanceHolder {

        private static final UsageCounter instance = new UsageCounter();

        private InstanceHolder() { }

        public static UsageCounter getInstance() {
            return instance;
        }
    }
}
