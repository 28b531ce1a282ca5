/*
 * Keeps the TextView in a protected final field for subclasses to work on and adds no behaviour of
 * its own.
 */
package unnamed;

import android.widget.TextView;

/**
 * 广告视图里的一个文字控件（如下载按钮上的文字），广告源可以包一层换掉它的表现
 */
public class TextViewWrapper {
    protected final TextView textView;

    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }
}
