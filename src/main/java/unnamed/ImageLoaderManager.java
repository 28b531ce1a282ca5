/*
 * Shows ad images through Universal-Image-Loader's shared ImageLoader, which is set up with the
 * library's default configuration the first time either public method runs. Both methods go
 * through one private helper, so whichever is called first does the init.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 广告图片加载（Universal-Image-Loader），第一次使用时按默认配置初始化
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Inits the global loader only when it is not yet inited, and builds the configuration from
     * the application context rather than the view's own context.
     */
    private ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    public void displayImage(String url, ImageView imageView, DisplayOptions options) {
        loader(imageView.getContext()).displayImage(url, imageView, options.options);
    }

    public void loadImage(String url, DisplayOptions options, ImageLoadCallback callback) {
        // There is no view here, so the context comes from AppCore's application.
        loader(AppCore.getApplication()).loadImage(url, options.options, callback);
    }
}
