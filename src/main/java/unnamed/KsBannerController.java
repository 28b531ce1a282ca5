/*
 * Adds no behaviour to SimplePlatformAdLoader, so all loading logic comes from that base class.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 快手该类广告的加载器：按平台加载器的流程加载，未填充时交给下一个加载器
 */
public class KsBannerController extends SimplePlatformAdLoader {

    public KsBannerController(Context context, AdRequest sdkProvider, PositionConfigBean.PositionConfigItem positionConfig,
              AdEventListener2 eventListener, AdContainer adContainer, String orderId) {
        // Passes all six arguments through unchanged.
        super(context, sdkProvider, positionConfig, eventListener, adContainer, orderId);
    }
}
