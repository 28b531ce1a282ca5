/*
 * Shows an ad's icon in a fixed ImageView through ImageLoaderManager; it does nothing when the ad
 * is null or its icon URL is null or empty.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * 默认的内容绑定：把广告图标显示到图标视图上
 */
public class ImageAdBinder extends AdContentBinder {
    private final ImageView iconView;

    public ImageAdBinder(ImageView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onBind(AdDisplay<?> adDisplay) {
        if (adDisplay != null && !TextUtils.isEmpty(adDisplay.getIconUrl())) {
            ImageLoaderManager.getInstance().displayImage(adDisplay.getIconUrl(), iconView, DisplayOptionsFactory.create());
        }
    }
}
