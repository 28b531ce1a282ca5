/*
 * Decides whether a loader should be built. It logs the request's source name and the position's
 * ad type. It returns null when the source name does not match the expected name, ignoring case.
 * Otherwise it delegates to AdLoaderFactory.createLoader and logs whether a loader came back, so
 * callers must handle a null result.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class BaiduInterstitialLoaderFactory  implements AdLoaderFactory2 {

    private static final String LOG_TAG = StringDecoder.decode("");

    @Override
    public AdLoader createAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 adListener, AdContainer container, String adUnitCode) {
        // A null adRequest gives an empty source and a null positionConfigItem gives ad type -1,
        // so the logging below never dereferences null.
        String source = adRequest != null ? adRequest.getSourceName() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        String logTag = StringDecoder.decode("") + adUnitCode + StringDecoder.decode("");
        AdLogger.log(logTag, StringDecoder.decode("") + source + StringDecoder.decode("") + adType);
        if (!source.equalsIgnoreCase((StringDecoder.decode("")))) {
            AdLogger.logWarn(logTag, StringDecoder.decode("") + source + StringDecoder.decode(""));
            return null;
        }

        // All arguments pass through unchanged. A null result is logged as an error but still
        // returned.
        AdLoader loader = AdLoaderFactory.createLoader(context, adRequest, positionConfigItem, adListener, container, adUnitCode);
        if (loader != null) {
            AdLogger.log(logTag, StringDecoder.decode("") + loader.getClass().getSimpleName());
        } else {
            AdLogger.logError(logTag, StringDecoder.decode("") + adType + StringDecoder.decode(""));
        }
        return loader;
    }
}
