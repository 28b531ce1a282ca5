/*
 * Wraps one image-loader DisplayImageOptions instance so that callers pass it around as a single
 * value.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 广告图片的显示选项
 */
public class DisplayOptions {
    public final DisplayImageOptions options;

    public DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }
}
