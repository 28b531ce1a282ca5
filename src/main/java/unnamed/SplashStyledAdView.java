/*
 * A NativeAdStyle27View made with a container. Its release method takes getRootView() out of its
 * parent through ViewUtils.removeFromParent.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏容器里的信息流样式广告视图（原生样式27的版式）：换新视图或广告销毁时从容器里移除
 */
public class SplashStyledAdView extends NativeAdStyle27View {

    public SplashStyledAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    public void release() {
        ViewUtils.removeFromParent(getRootView());
    }
}
