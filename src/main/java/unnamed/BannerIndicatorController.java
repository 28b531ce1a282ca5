/*
 * Holds a banner's paging and indicator settings as plain fields written through setters. Nothing
 * is computed here: each setter stores its argument as given. Of all the values, only orientation
 * and page margin can be read back.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public class BannerIndicatorController {
    /**
     * Paging settings keep Java's defaults, zero or false, until their setters run.
     */
    private int interval;
    private boolean autoPlay;
    private boolean canLoop;
    private int pageMargin;
    private int roundCorner;
    private int revealWidth;
    private int revealOffset;
    private int pageStyle;
    private int scrollDuration;
    private int currentItem;
    /**
     * This is the only field with a starting value. No setter here writes it, so getOrientation
     * reports horizontal.
     */
    private int orientation = ViewPager2.ORIENTATION_HORIZONTAL;
    /**
     * Indicator look and layout. Colors and widths come in normal/checked pairs, and each pair is
     * written by one call.
     */
    private int indicatorNormalColor;
    private int indicatorCheckedColor;
    private int indicatorNormalWidth;
    private int indicatorCheckedWidth;
    private int indicatorGravity;
    private int indicatorStyle;
    private int indicatorSlideMode;
    private int indicatorVisibility;
    private int indicatorRadius;
    private int indicatorSpace;

    public int getOrientation() {
        return orientation;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    public void setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
    }

    public void setRevealOffset(int revealOffset) {
        this.revealOffset = revealOffset;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Sets both colors in one step, so the normal and checked colors are never written separately.
     */
    public void setIndicatorColors(int normalColor, int checkedColor) {
        this.indicatorNormalColor = normalColor;
        this.indicatorCheckedColor = checkedColor;
    }

    /**
     * Likewise writes the normal and checked widths together.
     */
    public void setIndicatorSize(int normalWidth, int checkedWidth) {
        this.indicatorNormalWidth = normalWidth;
        this.indicatorCheckedWidth = checkedWidth;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setIndicatorSlideMode(int indicatorSlideMode) {
        this.indicatorSlideMode = indicatorSlideMode;
    }

    public void setIndicatorVisibility(int indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public void setIndicatorRadius(int indicatorRadius) {
        this.indicatorRadius = indicatorRadius;
    }

    public void setIndicatorSpace(int indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
    }
}
