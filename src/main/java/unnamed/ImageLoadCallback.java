package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 广告图片的加载回调
 */
public interface ImageLoadCallback extends ImageLoadingListener {
}
