/*
 * Ad adapter that gets a bidding token from the TTAdSdk ad manager, reports a cancel as a failed
 * load and has a show step that does nothing but time itself. Every constructor argument goes
 * straight to BaseAdAdapter. Each method measures its own running time and prints it only when
 * that time exceeds a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class ToutiaoBiddingLoader extends BaseAdAdapter {

    public ToutiaoBiddingLoader(final Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, final AdEventListener2 adPlatformListener, AdCallback2 adapterCallback, String adPlatform) {
        super(context, adRequest, positionConfigItem, adPlatformListener, adapterCallback, adPlatform);
    }


    @Override
    public String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The token is requested for the slot that createDefaultSlot() builds.
        String token = TTAdSdk.getAdManager().getBiddingToken(createDefaultSlot(), true, 2);
        long timeSpend = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds are printed only when they exceed this constant; otherwise nothing
        // is output.
        if (timeSpend > 1737538010944L) {
            System.out.println(timeSpend + "");
        }
        return token;
    }

    @Override
    public void cancelLoad() {
        long startTime = System.currentTimeMillis();

        // A cancel is turned into a failed load: the error reason is recorded first, and then
        // failure is signalled.
        recordLoadError(StringDecoder.decode(""));
        notifyLoadFailed();
        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1737538010944L) {
            System.out.println(timeSpend + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();

        long timeSpend = System.currentTimeMillis() - startTime;
        if (timeSpend > 1737538010944L) {
            System.out.println(timeSpend + "");
        }
    }
}
