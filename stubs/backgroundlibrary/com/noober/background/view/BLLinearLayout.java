// Stand-in for BackgroundLibrary's com.noober.background.view.BLLinearLayout: a plain LinearLayout.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLLinearLayout extends android.widget.LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    /**
     * Any bl_ attributes in attrs only reach the LinearLayout here, unlike the library's view,
     * which builds a background from them.
     */
    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
