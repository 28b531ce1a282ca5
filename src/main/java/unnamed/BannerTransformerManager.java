/*
 * Keeps one CompositePageTransformer for ViewPager2 banner pages and tracks, inside it, at most
 * one page-effect transformer and one margin transformer. setOverlapOrScale and setMargin each
 * remove their earlier transformer before adding a new one, so repeated calls replace rather than
 * stack. Orientation and margin are read from the BannerIndicatorController at call time, and
 * attrsParser is handed that same controller at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

public class BannerTransformerManager {
    /**
     * The same instance is given to attrsParser in the constructor; orientation, page margin and
     * current item are read or written through it.
     */
    private BannerIndicatorController config = new BannerIndicatorController();
    private final BannerAttributeParser attrsParser;
    /**
     * Tracked so a later setOverlapOrScale can remove it from the composite before adding a new
     * one.
     */
    private ViewPager2.PageTransformer pageTransformer;
    private MarginPageTransformer marginTransformer;
    private final androidx.viewpager2.widget.CompositePageTransformer compositeTransformer;

    public BannerTransformerManager() {
        this.attrsParser = new BannerAttributeParser(config);
        compositeTransformer = new CompositePageTransformer();
    }

    public BannerIndicatorController getConfig() {
        if (config == null) {
            config = new BannerIndicatorController();
        }
        return config;
    }

    public void removePageTransformer() {
        // The null check covers calls made before any transformer was added.
        if (pageTransformer != null) {
            compositeTransformer.removeTransformer(pageTransformer);
        }
    }

    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    public void setOverlapOrScale(boolean overlap, float scale) {
        // 清除原有的计算对象
        removePageTransformer();
        // 进行设置
        if (overlap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Orientation is captured now, so a later orientation change needs another call to
            // take effect.
            pageTransformer = new OverlapPageTransformer(config.getOrientation(), scale, 0f, 1f, 0f);
        } else {
            pageTransformer = new ScaleInTransformer(scale);
        }
        compositeTransformer.addTransformer(pageTransformer);
    }

    public void setMargin() {
        // Removing first keeps only one margin transformer in the composite.
        removeMarginTransformer();
        marginTransformer = new MarginPageTransformer(config.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        attrsParser.parseAttributes(context, attrs);
    }

    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    /**
     * Direct additions and removals do not update the tracked pageTransformer or marginTransformer
     * fields.
     */
    public void removeTransformer(@NonNull ViewPager2.PageTransformer pageTransformer) {
        compositeTransformer.removeTransformer(pageTransformer);
    }

    public void addTransformer(@NonNull ViewPager2.PageTransformer pageTransformer) {
        compositeTransformer.addTransformer(pageTransformer);
    }

    public void setCurrentItem(int currentItem) {
        config.setCurrentItem(currentItem);
    }
}
