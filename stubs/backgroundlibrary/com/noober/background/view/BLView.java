// Stand-in for BackgroundLibrary's com.noober.background.view.BLView: a plain View.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLView extends android.view.View {
    public BLView(Context context) {
        super(context);
    }

    /**
     * Any bl_ attributes in attrs only reach the View here, unlike the library's view, which
     * builds a background from them.
     */
    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
