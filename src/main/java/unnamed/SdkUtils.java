/*
 * Static helpers used by the ad SDK: two status tests that choose between two int values, two
 * routines that copy the keys of one JSONObject into another, a manufacturer-name normalizer, and
 * builders that gather app key, channel id and other values into a JSONObject for
 * AnalyticsTracker2. The JSON routines swallow every exception, so a failure part-way leaves the
 * target holding whatever was copied up to that point. The reporting methods read AppCore values
 * at call time and cache nothing.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

//MARK: 广告工具的类
public class SdkUtils {
    //状态为0或2时返回原值，否则返回替换值
    public static int keepOrReplace(int status, int srcIntStatus, int replaceIntStatus) {
        final long startTime = System.currentTimeMillis();
        try {
            // Only statuses 0 and 2 keep the source value. keepOrReplace(2, 5, 9) returns 5,
            // keepOrReplace(1, 5, 9) returns 9, and negative statuses also get the replacement.
            if (status != 0 && status != 2) {
                return replaceIntStatus;
            } else {
                return srcIntStatus;
            }
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime+"");
            }
        }
    }

    //状态为0或2时返回替换值，否则返回原值
    public static int selectOrReplace(int status, int srcIntStatus, int replaceIntStatus) {
        final long startTime = System.currentTimeMillis();
        try {
            // Gives the opposite result of keepOrReplace for the same arguments:
            // selectOrReplace(0, 5, 9) returns 9 and selectOrReplace(3, 5, 9) returns 5.
            if (status == 0 || status == 2) {
                return replaceIntStatus;
            } else {
                return srcIntStatus;
            }
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime+"");
            }
        }
    }

    //删除json对象的属性 忽略大小写的区别
    public static void mergeJsonIgnoreCase(JSONObject json, JSONObject dis) {
        final long startTime = System.currentTimeMillis();
        try {
            try {
                // For each source key, the first target key that matches it ignoring case is
                // removed, then the source value is put under the source's own spelling. Example:
                // json {"Name":1} into dis {"name":0,"x":2} gives {"x":2,"Name":1}. An empty
                // source key removes nothing but is still put. A null json or dis throws here and
                // the exception is silently ignored.
                final Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    final String nextTag = keys.next();

                    final Iterator<String> disKeys = dis.keys();
                    while (disKeys.hasNext()) {
                        final String disNextTag = disKeys.next();
                        if (!TextUtils.isEmpty(nextTag)
                                && nextTag.toLowerCase().equals(disNextTag.toLowerCase())) {
                            dis.remove(disNextTag);
                            // Stopping at the first match removes only one differently-cased key,
                            // and it stops iterating keys of an object that was just modified.
                            break;
                        }
                    }
                    dis.put(nextTag, json.get(nextTag));
                }
            } catch (Exception ignored) {
            }
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime+"");
            }
        }
    }

    //json变复制 将其中一个json对象与另外一个json对象进行合并赋值
    public static void copyJson(JSONObject json, JSONObject dis) {
        final long startTime = System.currentTimeMillis();
        try {
            // A null source is a no-op. A null dis with a non-empty source throws
            // NullPointerException, which the inner catch swallows. Existing keys in dis are
            // overwritten, and keys present only in dis are kept.
            if (json == null) {
                return;
            }
            try {
                final Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    final String nextTag = keys.next();
                    dis.put(nextTag, json.get(nextTag));
                }
            } catch (Exception ignored) {
            }
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime + "");
            }
        }
    }

    /**
     * 上报用户的相关信息
     */
    public static void reportDeviceInfo() {
        final long startTime = System.currentTimeMillis();
        try {
            try {
                final JSONObject userInfo = new JSONObject();
                // All three puts must succeed before anything is tracked; a JSONException from any
                // of them skips trackJsonEvent and only prints the stack trace.
                userInfo.put(StringDecoder.decode(""), AppCore.getAppKey());
                userInfo.put(StringDecoder.decode(""), AppCore.getChannelId());
                userInfo.put(StringDecoder.decode(""), PackageUtils.getAppName(AppCore.getApplication()));
                AnalyticsTracker2.getInstance().trackJsonEvent(userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime+"");
            }
        }
    }


    public static void uploadJson(JSONObject json) {
        final long startTime = System.currentTimeMillis();
        try {
            // Passes the same object straight to AnalyticsTracker2.mergeStoredData, with no null
            // check in this method.
            AnalyticsTracker2.getInstance().mergeStoredData(json);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getBrand() {
        final long startTime = System.currentTimeMillis();
        try {
            // A null manufacturer is replaced by a decoded fallback, which then goes through the
            // same comparisons; any other value is trimmed first.
            String brand = Build.MANUFACTURER;
            if (brand == null) {
                brand = StringDecoder.decode("");
            } else {
                brand = brand.trim();
            }
            try {
                // The name is compared case-insensitively against three decoded names, and a match
                // returns a decoded replacement. With no match, or if the comparisons throw, the
                // trimmed name is returned.
                if (!TextUtils.isEmpty(brand)) {
                    if (StringDecoder.decode("").equalsIgnoreCase(brand)) {
                        return StringDecoder.decode("");
                    } else if (StringDecoder.decode("").equalsIgnoreCase(brand)) {
                        return StringDecoder.decode("");
                    } else if (StringDecoder.decode("").equalsIgnoreCase(brand)) {
                        return StringDecoder.decode("");
                    }
                }
            } catch (Exception e) {
                // DO NOTHING
            }
            return brand;
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime+"");
            }
        }
    }

    /**
     * 上报用户的相关信息
     */
    public static void reportDeviceDetails() {
        final long startTime = System.currentTimeMillis();
        try {

            final JSONObject deviceDetails = new JSONObject();
            try {
                // App key and channel id each appear in two put calls, each under a key from
                // StringDecoder.decode. The version code comes from AppUtils and the API level
                // from Build.VERSION.SDK_INT.
                deviceDetails.put(StringDecoder.decode(""), AppCore.getAppKey());
                deviceDetails.put(StringDecoder.decode(""), AppCore.getAppKey());
                deviceDetails.put(StringDecoder.decode(""), AppCore.getChannelId());
                deviceDetails.put(StringDecoder.decode(""), AppCore.getChannelId());
                deviceDetails.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                deviceDetails.put(StringDecoder.decode(""), android.os.Build.VERSION.SDK_INT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike reportDeviceInfo, this merge runs even after a JSONException, so it receives
            // only the entries put before the failing one.
            AnalyticsTracker2.getInstance().mergeStoredData(deviceDetails);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538007034L){
                System.out.println(totalTime+"");
            }
        }
    }


}
