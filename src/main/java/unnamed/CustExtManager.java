/*
 * Shared single instance that builds the custom parameter map for ad requests.
 */
package unnamed;

import android.util.ArrayMap;

import com.blankj.utilcode.util.AppUtils;

/**
 * 百度广告请求带上的自定义参数：广告类型、是否竞价、渠道与应用版本
 */
public class CustExtManager {
    private static final CustExtManager INSTANCE = new CustExtManager();

    public static CustExtManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a fresh map on each call. bidding maps to "1" or "0", and the channel and version are
     * read at call time.
     */
    public ArrayMap<String, String> buildReportMap(int adType, boolean bidding) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ad_type", String.valueOf(adType));
        map.put("bidding", bidding ? "1" : "0");
        map.put("channel", AppConfig.channel);
        map.put("app_version", AppUtils.getAppVersionName());
        return map;
    }
}
