// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.AdView (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
