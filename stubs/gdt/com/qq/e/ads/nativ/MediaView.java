// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.MediaView (no ads are served).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
