/*
 * Routes Universal Image Loader's failure event to onLoadFailed, which is empty here, so
 * subclasses override that method to react. Other events keep SimpleImageLoadingListener's empty
 * defaults.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 只关心结果的图片加载回调
 */
public class SimpleImageLoadCallback extends SimpleImageLoadingListener implements ImageLoadCallback {
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadFailed(imageUri, view, failReason);
    }

    public void onLoadFailed(String imageUri, View view, FailReason failReason) {
    }
}
