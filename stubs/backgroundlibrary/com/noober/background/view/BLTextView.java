// Stand-in for BackgroundLibrary's com.noober.background.view.BLTextView: a plain AppCompatTextView.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLTextView extends androidx.appcompat.widget.AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    /**
     * Any bl_ attributes in attrs only reach the TextView here, unlike the library's view, which
     * builds a background from them.
     */
    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
