// Stand-in for BannerViewPager's OverlapPageTransformer: side pages shrink, rotate, fade and overlap the current one.
package com.zhpan.bannerview.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class OverlapPageTransformer implements ViewPager2.PageTransformer {
    private final int orientation;
    private final float minScale;
    private final float unSelectedItemRotation;
    private final float unSelectedItemAlpha;
    private final float itemGap;

    public OverlapPageTransformer(int orientation, float minScale, float unSelectedItemRotation,
                                  float unSelectedItemAlpha, float itemGap) {
        this.orientation = orientation;
        this.minScale = minScale;
        this.unSelectedItemRotation = unSelectedItemRotation;
        this.unSelectedItemAlpha = unSelectedItemAlpha;
        this.itemGap = itemGap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - unSelectedItemAlpha) * offset);
        page.setElevation(-offset);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.setRotationY(position * unSelectedItemRotation);
            page.setTranslationX(-position * (page.getWidth() * (1f - scale) / 2f) + position * itemGap);
        } else {
            page.setRotationX(-position * unSelectedItemRotation);
            page.setTranslationY(-position * (page.getHeight() * (1f - scale) / 2f) + position * itemGap);
        }
    }
}
