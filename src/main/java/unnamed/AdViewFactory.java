/*
 * Declares how to build a native ad view from a layout id, context, container and ad.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.pack.view.INativeAdView;

public interface AdViewFactory {

    INativeAdView createView(int layoutResId, Context context, ViewGroup container, AdDisplay<?> ad);
}
