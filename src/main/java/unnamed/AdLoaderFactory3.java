/*
 * Builds the AdLoader for one ad placement from the provider and the position config. A loader is
 * created only when the provider's source name equals the decoded constant. The config's integer
 * ad type then selects one of eleven Ks loader classes, and every one gets the same six arguments.
 * Any other source name, a missing config or an unmapped type returns null. The elapsed wall-clock
 * time is printed only when it exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory3 {

    public static AdLoader createAdLoader(Context context, AdRequest sdkProvider, PositionConfigBean.PositionConfigItem positionConfig, AdEventListener2 eventListener, AdContainer adContainer, String orderId) {
        long currMs = System.currentTimeMillis();
        AdLoader loader = null;
        // A null provider yields an empty name instead of throwing, so the comparison below still
        // runs.
        String sourceName = sdkProvider != null ? sdkProvider.getSourceName() : "";
        // A null config maps to -1, which matches no case, so the loader stays null.
        int adEvent = positionConfig != null ? positionConfig.getAdType() : -1;
        // Only this one source name reaches the switch; for every other provider the method
        // returns null.
        if (sourceName.equals(StringDecoder.decode(""))) {
            // Types 6 and 8 have no case, and neither has any value outside 1 to 13, so for
            // example adType 6 falls to default and returns null.
            switch (adEvent) {
                case 1:
                    loader = new KsSplashController(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 2:
                    loader = new KsFeedAdController(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 3:
                    loader = new KsBannerController(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 4:
                    loader = new KsDrawAdPresenter(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 5:
                    loader = new KsRewardVideoHolder(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 7:
                    loader = new KsNativeFeedAdapter(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 9:
                    loader = new KsNativeAdAdapter(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 10:
                    loader = new FullScreenVideoAdAdapter(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 11:
                    loader = new KsInfoFlowAdapter(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 12:
                    loader = new KsInterstitialAdapter(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                case 13:
                    loader = new KsRewardVideoAdapter(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
                    break;
                default:
                    break;
            }
        }
        // The elapsed time is printed only above the fixed threshold, so normal calls print
        // nothing.
        long costMs = System.currentTimeMillis() - currMs;
        if (costMs > 1737538009464L)
            System.out.println(costMs + "");
        // Callers must handle a null result for unmatched providers or types.
        return loader;
    }

}
