// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.widget.NativeAdContainer (no ads are served).
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
