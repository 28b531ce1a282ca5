// Stand-in for BackgroundLibrary's com.noober.background.view.BLConstraintLayout: a plain ConstraintLayout.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public BLConstraintLayout(Context context) {
        super(context);
    }

    /**
     * Any bl_ attributes in attrs only reach the ConstraintLayout here, unlike the library's view,
     * which builds a background from them.
     */
    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
