package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 全屏视频广告加载器
 */
public class FullVideoAd extends BaiduInterstitialLoader {

    /**
     * 构造方法，参数直接交给父类
     *
     * @param context 应用上下文
     * @param adRequest 广告请求参数
     * @param sdkItem 广告位配置项
     * @param adEventListener 广告事件监听
     * @param adContainer 广告容器参数
     * @param sdkAppId 字符串参数
     */
    public FullVideoAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem sdkItem,
                       AdEventListener2 adEventListener, AdContainer adContainer, String sdkAppId) {
        super(context, adRequest, sdkItem, adEventListener, adContainer, sdkAppId);
    }

    /**
     * 获取广告来源类型标识
     *
     * @return FULL_VIDEO
     */
    @Override
    public AdSourceType getAdSourceType() {
        long m = System.currentTimeMillis();
        AdSourceType s = AdSourceType.FULL_VIDEO;
        long u = System.currentTimeMillis() - m;
        if (u > 1737538010589L) System.out.println(u+"ms)");
        return s;
    }
}
