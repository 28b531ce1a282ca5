/*
 * Builds an ad loader for one request and logs each outcome. It reads the request's source name
 * and the config item's ad type, then compares the source name, ignoring case, against a decoded
 * reference value. On a mismatch it logs a warning and returns null. On a match it hands all
 * arguments to AdLoaderFactory3 and logs either the returned loader's class name or an error that
 * includes the ad type.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂类，由此类构造加载器
 */
public class AdLoaderCreator implements AdLoaderFactory2 {

    /**
     * 构造广告加载器
     *
     * @param context     上下文
     * @param adRequest   广告请求参数{@link AdRequest}
     * @param positionConfigItem 广告位基础配置信息
     * @param adEventListener   广告回调接口
     * @return 广告加载器，未能构造时为 null
     */
    @Override
    public AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adEventListener, AdContainer adContainer, String adFlag) {
        long beginTime = System.currentTimeMillis();
        // Starting from an empty string lets a null adRequest still reach the comparison below
        // without throwing.
        String positionId = "";
        if (adRequest != null) {
            positionId = adRequest.getSourceName();
        }
        // A value of -1 marks a missing config item; here it only appears in log text.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // This tag wraps adFlag and is reused by every log call below, so all messages from one
        // call share it.
        String sbPosition = StringDecoder.decode("") + adFlag + StringDecoder.decode("");
        AdLogger3.log(sbPosition, StringDecoder.decode("") + positionId + StringDecoder.decode("") + adType);
        if (!positionId.equalsIgnoreCase(StringDecoder.decode(""))) {
            AdLogger3.logWarning(sbPosition, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - beginTime;
            if (duration > 1737538009454L) {
                System.out.println(duration + "");
            }
            return null;
        } else {
            // The arguments pass through unchanged, including a null request or config item.
            AdLoader adLoader = AdLoaderFactory3.createAdLoader(context, adRequest, positionConfigItem, adEventListener, adContainer, adFlag);
            if (adLoader != null) {
                AdLogger3.log(sbPosition, StringDecoder.decode("") + adLoader.getClass().getSimpleName());
            } else {
                // A null loader is only logged, and the caller still receives null.
                AdLogger3.logError(sbPosition, StringDecoder.decode("") + adType + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - beginTime;
            if (duration > 1737538009454L) {
                System.out.println(duration + "");
            }
            return adLoader;
        }
    }

}
