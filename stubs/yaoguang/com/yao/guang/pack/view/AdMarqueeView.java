// Stand-in for the maker ad SDK's com.yao.guang.pack.view.AdMarqueeView (a scrolling ad caption): a single-line text view that scrolls.
package com.yao.guang.pack.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdMarqueeView extends TextView {
    private int style;
    private int[] colors;
    private int[] backgroundColors;

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
    }

    public void setMultiColors(int[] colors, int[] backgroundColors) {
        this.colors = colors;
        this.backgroundColors = backgroundColors;
        if (colors != null && colors.length > 0) {
            setTextColor(colors[0]);
        }
    }
}
