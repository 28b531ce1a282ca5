// Stand-in for the maker ad SDK's com.yao.guang.pack.view.media.MediaViewLayout (a frame around a video ad's media view).
package com.yao.guang.pack.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MediaViewLayout extends FrameLayout {
    public MediaViewLayout(Context context) {
        super(context);
    }

    public View getMediaViewLayout() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
