/*
 * Reads BannerViewPager XML attributes into the BannerIndicatorController passed in at
 * construction. parseAttributes obtains the styled attributes, applies the pager settings and then
 * the indicator settings, and recycles the TypedArray. With null attrs the config is left
 * untouched.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.R;

/**
 * 从 XML 布局文件中解析 BannerViewPager 的属性配置。
 */
public class BannerAttributeParser {

    /**
     * Every parsed value is written into this object; the parser keeps no other state.
     */
    private final BannerIndicatorController config;

    public BannerAttributeParser(BannerIndicatorController config) {
        this.config = config;
    }

    /**
     * 解析 XML 中的 BannerViewPager 属性，并设置到配置中。
     *
     * @param context 上下文
     * @param attrs   XML 属性集合
     */
    public void parseAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // The array must stay unrecycled until both apply steps have read it, so any new read
            // has to go before recycle.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
            applyPagerAttributes(typedArray);
            applyIndicatorAttributes(typedArray);
            typedArray.recycle();
        }
    }

    /**
     * 应用 ViewPager 相关属性到 Config
     */
    private void applyPagerAttributes(TypedArray a) {
        int interval = a.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000);
        boolean autoPlay = a.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true);
        boolean canLoop = a.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true);
        // Dimensions come back in pixels as floats and are truncated to int.
        int pageMargin = (int) a.getDimension(R.styleable.BannerViewPager_bvp_page_margin, 0);
        int roundCorner = (int) a.getDimension(R.styleable.BannerViewPager_bvp_round_corner, 0);
        // An absent attribute yields -1000, and the same value also becomes the reveal offset
        // below.
        int revealWidth = (int) a.getDimension(R.styleable.BannerViewPager_bvp_reveal_width, -1000);
        int pageStyle = a.getInt(R.styleable.BannerViewPager_bvp_page_style, 0);
        int scrollDuration = a.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 0);

        config.setInterval(interval);
        config.setAutoPlay(autoPlay);
        config.setCanLoop(canLoop);
        config.setPageMargin(pageMargin);
        config.setRoundCorner(roundCorner);
        config.setRevealWidth(revealWidth);
        config.setRevealOffset(revealWidth);
        config.setPageStyle(pageStyle);
        config.setScrollDuration(scrollDuration);
    }

    /**
     * 应用 Indicator 相关属性到 Config
     */
    private void applyIndicatorAttributes(TypedArray a) {
        int checkedColor = a.getColor(R.styleable.BannerViewPager_bvp_indicator_checked_color, Color.parseColor("#8C18171C"));
        int normalColor = a.getColor(R.styleable.BannerViewPager_bvp_indicator_normal_color, Color.parseColor("#8C6C6D72"));

        // The default is 8dp converted to pixels; one radius feeds the indicator width, height and
        // radius, plus a spacing of half of it, so a 16px radius gives 8px spacing.
        int radius = (int) a.getDimension(R.styleable.BannerViewPager_bvp_indicator_radius, AdDebugUtils.dpToPx(8f));
        int gravity = a.getInt(R.styleable.BannerViewPager_bvp_indicator_gravity, 0);
        int style = a.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
        int slideMode = a.getInt(R.styleable.BannerViewPager_bvp_indicator_slide_mode, 0);
        int visibility = a.getInt(R.styleable.BannerViewPager_bvp_indicator_visibility, 0);

        // The setter takes the normal color before the checked color, the reverse of the order
        // they are read in.
        config.setIndicatorColors(normalColor, checkedColor);
        config.setIndicatorSize(radius, radius);
        config.setIndicatorGravity(gravity);
        config.setIndicatorStyle(style);
        config.setIndicatorSlideMode(slideMode);
        config.setIndicatorVisibility(visibility);
        config.setIndicatorRadius(radius);
        config.setIndicatorSpace(radius / 2);
    }
}
