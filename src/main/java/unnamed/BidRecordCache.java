/*
 * Keeps at most one bid record per integer position id in a sorted concurrent map and persists
 * that map as a JSON string in an MMKV store. The single instance lives in a holder class, and its
 * constructor reloads the saved JSON into the map before any caller can use it. putRecord inserts
 * or replaces a record, markShown flags the matching record as shown, and buildReportMap turns a
 * live record into string pairs or drops an expired one. Each change triggers an asynchronous save
 * that serializes the whole map.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordCache {

    /**
     * Tag passed to every AdLogger3 call in this class.
     */
    private static final String logTag = StringDecoder.decode("");

    // 缓存key
    private static final String cacheKey = StringDecoder.decode("");

    // 存储的key
    private static final String storageKey = StringDecoder.decode("");

    // 竞价数据保存key：广告位id
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();

    // kv存储
    private final MMKV mmkv = KeyValueStoreManager.getMmkv(StringDecoder.decode(""));

    /**
     * True when ConfigStore holds a non-null value for the decoded key.
     */
    private boolean hasConfig() {
        long startTime = System.currentTimeMillis();
        boolean result = ConfigStore.get(StringDecoder.decode("")) != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Writes a full snapshot of the map on each call, so a later save fully replaces the stored
     * string from an earlier one.
     */
    private void saveRecords() {
        long startTime = System.currentTimeMillis();
        // ConcurrentSkipListMap iterates in a weakly consistent way, so this can run on the
        // executor while other threads put or remove entries without a
        // ConcurrentModificationException.
        String json = JSON.toJSONString(bidRecords);
        AdLogger3.log(logTag, StringDecoder.decode("") + json);
        mmkv.encode(storageKey, json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Strict comparison against 86,400,000 ms: a record requested 25 hours ago gives 90,000,000
     * and is expired, one exactly 24 hours old is not, and a requestTime in the future gives a
     * negative gap and never expires.
     */
    private boolean isExpired(BidRecordBean bean) {
        long startTime = System.currentTimeMillis();
        // 一天
        boolean expired = System.currentTimeMillis() - bean.requestTime > 24 * 60 * 60 * 1000;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
        return expired;
    }

    /**
     * Returns without waiting for the write; the serialization and MMKV encode happen later on
     * TaskExecutor.
     */
    private void scheduleSave() {
        long startTime = System.currentTimeMillis();
        // 异步保存
        TaskExecutor.execute(this::saveRecords);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A missing key yields the empty default, so a first run leaves the map empty; stored keys
     * come back as Integer through the TypeReference, and putAll merges them into the map.
     */
    private void loadRecords() {
        long startTime = System.currentTimeMillis();
        final String obj = mmkv.decodeString(storageKey, "");
        if (!TextUtils.isEmpty(obj)) {
            AdLogger3.log(logTag, StringDecoder.decode("") + obj);
            Map<Integer, BidRecordBean> result = JSON.parseObject(obj, new TypeReference<Map<Integer, BidRecordBean>>() {});
            if (result != null && !result.isEmpty()) {
                bidRecords.putAll(result);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
    }

    public static BidRecordCache getInstance() {
        long startTime = System.currentTimeMillis();
        BidRecordCache instance = InstanceHolder.get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * 已经展示
     *
     * @param posSessionId 广告位session
     * @param bidSessionId 记录session
     * @param posId        广告位id
     */
    public void markShown(String posSessionId, String bidSessionId, int posId) {
        long startTime = System.currentTimeMillis();
        AdLogger3.log(logTag, StringDecoder.decode("") + bidSessionId + StringDecoder.decode("") + posId + StringDecoder.decode("") + posSessionId);
        // 竞价数据
        BidRecordBean bidEcpmBean = bidRecords.get(posId);
        // Only a record whose sourceSessionId matches is flagged, so a show reported for a record
        // that has since been replaced is ignored; the bean is changed in place, so the scheduled
        // save picks up the new flag.
        if (bidEcpmBean != null && bidSessionId != null && bidSessionId.equals(bidEcpmBean.sourceSessionId)) {
            bidEcpmBean.isShowed = true;
            scheduleSave();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null when the position has no record or the record has expired; in the expired case
     * the record is also removed and a save is scheduled.
     */
    public ArrayMap<String, String> buildReportMap(int posId, boolean isPreload) {
        long startTime = System.currentTimeMillis();
        // 上报竞价信息
        ArrayMap<String, String> arrayMap = null;
        BidRecordBean bean = bidRecords.get(posId);
        if (bean != null) {
            if (isExpired(bean)) {
                bidRecords.remove(posId);
                scheduleSave();
            } else {
                arrayMap = new ArrayMap();
                // Exactly one source marker is written; a sourceType that matches none of the
                // literals, including null, falls through to the last branch.
                if (StringDecoder.decode("").equals(bean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // Adds the configured minimum price to ecpm, scales by 100 and truncates toward
                // zero: ecpm 2.0 with minimum 0.5 gives "250", and a product of 175.9 would give
                // "175".
                arrayMap.put(StringDecoder.decode(""), "" + (int) ((bean.ecpm + AdConfigManager.getInstance().getMinPrice().doubleValue()) * 100));
                arrayMap.put(StringDecoder.decode(""), isPreload ? StringDecoder.decode("") : StringDecoder.decode(""));
                arrayMap.put(StringDecoder.decode(""), bean.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
        return arrayMap;
    }

    /**
     * 存储竞价成功对象
     *
     * @param isSuccess        竞价是否成功
     * @param sessionId        会话id
     * @param sourceSessionId  广告源session
     * @param sourceAdId       广告id
     * @param sourceUnitId     广告位id
     * @param posId            广告位组合id
     * @param ecpm             ecpm
     * @param sourceType       广告来源
     * @param isShowed         是否展示
     * @param requestTime      本地请求时间戳
     */
    public void putRecord(boolean isSuccess,
                          String sessionId,
                          String sourceSessionId,
                          String sourceAdId,
                          String sourceUnitId,
                          int posId,
                          double ecpm,
                          String sourceType,
                          boolean isShowed,
                          long requestTime) {
        long startTime = System.currentTimeMillis();
        AdLogger3.log(logTag, StringDecoder.decode("") + sourceSessionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + posId + StringDecoder.decode("") + sourceAdId + StringDecoder.decode("") + sourceUnitId + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + isSuccess + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + isShowed + StringDecoder.decode("") + requestTime);
        // Without both of these ids nothing is stored or saved.
        if (sourceSessionId == null || sourceUnitId == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006897L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        BidRecordBean oldBean = bidRecords.get(posId);
        // The isEnabled check avoids serializing the old bean when logging is off.
        if (oldBean != null && AdLogger3.isEnabled()) {
            AdLogger3.log(logTag, StringDecoder.decode("") + JSON.toJSONString(oldBean));
        }
        // The old record is kept only when it is still fresh, has the same sessionId and an ecpm
        // at least as high; with the same session and old ecpm 3.0, a new 2.5 or 3.0 is dropped
        // while 3.5 replaces it. A replacement takes the isShowed passed in, not the old flag.
        if (oldBean == null || isExpired(oldBean) || !sessionId.equals(oldBean.sessionId) || (oldBean.ecpm < ecpm)) {
            bidRecords.put(posId, new BidRecordBean(sessionId, sourceSessionId, sourceAdId, sourceUnitId, posId, ecpm, sourceType, isShowed, requestTime));
            scheduleSave();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006897L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Loading here means the stored records are in memory before the instance is first returned.
     */
    private BidRecordCache() {
        loadRecords();
    }

    /**
     * The JVM runs this class's initializer once, when get is first called, so concurrent first
     * callers all receive the same instance.
     */
    public static final class InstanceHolder {
        private static final BidRecordCache INSTANCE = new BidRecordCache();

        private InstanceHolder() {
        }

        public static BidRecordCache get() {
            long startTime = System.currentTimeMillis();
            BidRecordCache instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006896L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }
}
