// Stand-in for BackgroundLibrary's com.noober.background.view.BLImageView: a plain ImageView.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLImageView extends android.widget.ImageView {
    public BLImageView(Context context) {
        super(context);
    }

    /**
     * Any bl_ attributes in attrs only reach the ImageView here, unlike the library's view, which
     * builds a background from them.
     */
    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
