// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.XNativeView (no ads are served).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    /**
     * Shows nothing here, unlike the SDK's view, which renders the bound ad.
     */
    public void setNativeItem(NativeResponse response) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    public void render() {
    }
}
