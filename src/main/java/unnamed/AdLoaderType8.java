/*
 * Adds no behavior to SimplePlatformAdLoader: its one constructor passes context, request, config
 * item, listener, container and the string argument straight to the parent.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 该平台第 8 类广告的加载器：按平台加载器的流程加载，未填充时交给下一个加载器
 */
public class AdLoaderType8 extends SimplePlatformAdLoader {

    public AdLoaderType8(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem,
                          AdEventListener2 listener, AdContainer adContainer, String ads) {
        super(context, request, positionConfigItem, listener, adContainer, ads);
    }
}
