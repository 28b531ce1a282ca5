/*
 * Deprecated AdLoader subclass for the SDK's AdView that never reports itself ready and hands
 * failures on to the next loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BaiduAdViewLoader extends AdLoader {
    private AdView adView;

    private final AtomicBoolean hasShown = new AtomicBoolean(false);

    public BaiduAdViewLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdEventListener2 adEventListener, AdContainer container, String preAdInfo) {
        super(context, adRequest, configItem, adEventListener, container, preAdInfo);

    }

    private void attachAdView() {
        adContainer.getContainerView().setVisibility(View.GONE);
        // The container is hidden while the view is attached and is made visible again only when
        // the activity resumes.
        adContainer.getContainerView().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void onAdFailed() {
        // Failure is reported with code -100 first, then loadNext continues the chain.
        onLoadFailed(-100, StringDecoder.decode(""));
        loadNext();
    }

    @Override
    public boolean isAdReady() {
        // Always false, so this loader is never treated as ready to show.
        return false;
    }

    @Override
    public void onActivityResume(Activity activity) {
        adContainer.getContainerView().setVisibility(View.VISIBLE);
    }

}
