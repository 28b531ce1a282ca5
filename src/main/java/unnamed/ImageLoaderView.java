/*
 * Binds an ad's visual content into a given container: either the ad's own media view, sized by
 * one of two layout-listener strategies, or a new ImageView, optionally rounded, that shows the
 * ad's first image URL. Loading runs onBind → startLoad → dispatchEvent → ImageLoaderManager. The
 * success callback posts the bitmap to the container, where showBitmap sets the container height
 * from the bitmap's proportions. Sizing needs container.getWidth(), so an unmeasured container
 * makes showBitmap defer itself to a layout-change listener. videoMode is read only inside onBind,
 * so setVideoMode must come first; imageStyle is read later, when showBitmap and the layout
 * callbacks run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoaderView extends AdContentBinder {
    public static final String TAG = StringDecoder.decode("");
    public static final int STYLE_DEFAULT = 1;
    private String imageUrl;
    /**
     * Set the first time showBitmap finds the container unmeasured, so at most one layout-change
     * listener is ever attached per instance.
     */
    private boolean layoutListenerAdded = false;
    /**
     * Incremented by the deferred layout listener; only the call that sees 0 re-runs showBitmap,
     * so a bitmap is re-laid out at most once.
     */
    private final AtomicInteger loadGuard = new AtomicInteger(0);

    @ImageStyle
    private int imageStyle = STYLE_DEFAULT;

    @VideoMode
    private int videoMode = 0;
    private boolean autoCircle;
    private boolean useCustomCorners;
    private int cornerTopLeft;
    private int cornerBottomLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    /**
     * A value of -1 or any value up to 0 means no uniform rounding; createImageView only rounds
     * when this is positive.
     */
    private int cornerRadius;
    /**
     * Counts startLoad calls, including retries after failure; only the call that raises it to 1
     * reaches the loader.
     */
    private int loadCount;
    public ViewGroup container;

    /**
     * Plain, unrounded image view: delegates with autoCircle false and cornerRadius -1.
     */
    public ImageLoaderView(ViewGroup container) {
        this(container, false);
    }

    public ImageLoaderView(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    public ImageLoaderView(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public ImageLoaderView(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.loadCount = 0;
    }

    /**
     * Takes the corners clockwise from top-left, but createImageView passes them to setCusCorner
     * as top-left, bottom-left, top-right, bottom-right. cornerRadius is forced to -1 so the
     * per-corner branch is the one chosen.
     */
    public ImageLoaderView(ViewGroup container, int cornerTopLeft, int cornerTopRight, int cornerBottomRight, int cornerBottomLeft) {
        this.container = container;
        this.autoCircle = false;
        this.useCustomCorners = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        this.loadCount = 0;
    }

    // Only the first attempt actually starts a load; later retries are just logged.
    private void startLoad(final SimpleImageLoadCallback listener) {
        // Because the counter is never reset, a retry from onLoadFailed finds loadCount at 2 and
        // only logs a warning.
        loadCount++;
        AdLogger3.debug(TAG, StringDecoder.decode("") + loadCount);
        if (loadCount > 1) {
            AdLogger3.warn(TAG, StringDecoder.decode(""));
            return;
        }
        AdLogger3.debug(TAG, StringDecoder.decode(""));
        dispatchEvent(listener);
    }

    /**
     * A null or empty imageUrl skips the load entirely, so the listener is never called back.
     */
    private void dispatchEvent(ImageLoadCallback listener) {
        if (!TextUtils.isEmpty(this.imageUrl)) {
            ImageLoaderManager.getInstance().loadImage(this.imageUrl, DisplayOptionsFactory.defaultOptions(), listener);
        }
    }

    /**
     * Used for videoMode 1. Resizes the inner media view, not the container, so its width fills
     * the container and its height follows a fixed ratio for portrait media. Example, container
     * 1080 wide: media 1000x500 gives ratio 2, target 540x1080; media 500x1000 gives target height
     * 607 and width 303, with a background colour set.
     */
    public void fitMediaLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View inner;
                if (view instanceof MediaViewLayout) {
                    inner = ((MediaViewLayout) view).getMediaViewLayout();
                } else {
                    inner = view;
                }
                int h = inner.getHeight();
                int w = inner.getWidth();
                // Layout passes with zero size return without removing the listener, so it keeps
                // firing until the view is measured.
                if (h == 0 || w == 0) {
                    return;
                }

                double mediaRatio = (double) w / h;
                boolean isVertical = h >= w;
                double containerRatio;
                if (isVertical) {
                    containerRatio = 1.7777777910232544;
                } else {
                    containerRatio = mediaRatio;
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Height comes from the container width, and width is then scaled from that height
                // by the media's own ratio.
                int targetH = (int) ((float) containerWidth / containerRatio);
                int targetW = (int) ((float) targetH * mediaRatio);
                AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + w + StringDecoder.decode("") + h);
                AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);

                // Already at the target size: return early, leaving the listener registered for
                // later passes.
                if (targetH == containerHeight && targetW == containerWidth) {
                    return;
                }

                AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + targetH);
                ViewGroup.LayoutParams lp = inner.getLayoutParams();
                lp.height = targetH;
                if (targetW != 0) {
                    lp.width = targetW;
                }
                if (isVertical) {
                    view.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                }

                container.requestLayout();
                // Removed only after a resize has been applied, so each successful fit runs once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Used for videoMode 0. Changes only the container height, leaving its width. Landscape media
     * keeps its own ratio under the default style, else uses 0.5625 (width 1080 gives height
     * 1920). Portrait media uses 1.7777… under the default style (1080 gives 607), else its own
     * ratio.
     */
    public void fitContainerHeight(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    return;
                }
                // Removed before computing, so after the first measured pass this runs once even
                // if the early return below is taken.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = view.getWidth();
                int h = view.getHeight();
                double ratio = (double) w / h;
                boolean isDefault = imageStyle == STYLE_DEFAULT;
                if (h < w) {
                    if (!isDefault) {
                        ratio = 0.5625;
                    }
                } else {
                    if (isDefault) {
                        ratio = 1.7777777910232544;
                    }
                }
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                int targetH = (int) (containerWidth / ratio);
                AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + w + StringDecoder.decode("") + h);
                AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + containerHeight);
                if (targetH == containerHeight) {
                    return;
                }
                AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + containerHeight + StringDecoder.decode("") + targetH);

                container.getLayoutParams().height = targetH;
                container.requestLayout();
            }
        });
    }

    public void setImageStyle(@ImageStyle int style) {
        this.imageStyle = style;
    }

    /**
     * bitmap must be non-null, since its size is read at once. The bitmap is always set on the
     * view at the end, even when sizing is deferred or skipped.
     */
    public void showBitmap(Bitmap bitmap, ImageView view) {
        AdLogger3.debug(TAG, StringDecoder.decode(""));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int containerWidth = container.getWidth();
        if (containerWidth != 0) {
            // Reference height from the container width: 1080 / 1.7777778 is about 607.5,
            // truncated to 607.
            int _169 = (int) (containerWidth / 1.7777778F);
            double ratio = (double) w / h;
            int targetH;
            // Default style with a tall bitmap (width/height at most 0.8, e.g. 600x1000 gives 0.6)
            // takes the reference height. The view then keeps the CENTER_CROP from createImageView
            // and is cropped, not stretched.
            boolean squareCropping = imageStyle == STYLE_DEFAULT && ratio <= 0.8;
            if (squareCropping) {
                targetH = _169;
                AdLogger3.debug(TAG, StringDecoder.decode("") + _169);
            } else {
                // Other bitmaps keep their proportions, e.g. 1000x500 gives ratio 2 and height 540
                // for width 1080. FIT_XY then stretches the bitmap to the container's full size.
                targetH = (int) (containerWidth / ratio);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                AdLogger3.debug(TAG, StringDecoder.decode("") + targetH);
            }
            AdLogger3.debug(TAG, StringDecoder.decode("") + w + StringDecoder.decode("") + h + StringDecoder.decode("") + containerWidth + StringDecoder.decode("") + targetH);
            container.getLayoutParams().height = targetH;
            // The height is written in both branches, but requestLayout is only asked for when it
            // differs from the reference height.
            if (_169 != targetH) {
                AdLogger3.debug(TAG, StringDecoder.decode("") + _169 + StringDecoder.decode("") + targetH);
                container.requestLayout();
            }
        } else if (!layoutListenerAdded) {
            // Container not measured yet: retry once after the first layout pass.
            AdLogger3.debug(TAG, StringDecoder.decode(""));
            layoutListenerAdded = true;
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                    view.removeOnLayoutChangeListener(this);
                    // The guard makes the re-run happen only for the first layout change, even if
                    // showBitmap were deferred more than once.
                    if (ImageLoaderView.getLoadGuard(ImageLoaderView.this).getAndIncrement() == 0) {
                        showBitmap(bitmap, view);
                    }
                }
            });
        }
        view.setImageBitmap(bitmap);
    }

    /**
     * Checks in priority order: autoCircle, then a positive uniform radius, then per-corner radii,
     * else a plain ImageView. Each result uses CENTER_CROP, which showBitmap may later change to
     * FIT_XY.
     */
    public ImageView createImageView() {
        ImageView imageView;
        if (autoCircle) {
            RoundImageView riv = new RoundImageView(container.getContext());
            imageView = riv;
            riv.setAutoCircle(true);
        } else if (cornerRadius > 0) {
            RoundImageView riv = new RoundImageView(container.getContext());
            imageView = riv;
            riv.setCusCorner(cornerRadius);
        } else if (useCustomCorners) {
            RoundImageView riv = new RoundImageView(container.getContext());
            imageView = riv;
            riv.setCusCorner(cornerTopLeft, cornerBottomLeft, cornerTopRight, cornerBottomRight);
        } else {
            imageView = new ImageView(container.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    @Override
    public void onBind(AdDisplay<?> adDisplay) {
        // Binding needs both a container and an ad; with either one null, nothing is added.
        if (container == null || adDisplay == null) {
            return;
        }
        View mediaView = adDisplay.getMediaView();
        if (mediaView == null) {
            // No media view: show the first image URL instead.
            List<String> urlList = adDisplay.getImageUrls();
            if (urlList == null || urlList.size() == 0) {
                return;
            }
            // The view is added to the container right after the load starts. The bitmap arrives
            // later through the posted callback.
            ImageView imageView = createImageView();
            this.imageUrl = urlList.get(0);
            AdLogger3.debug(TAG, StringDecoder.decode("") + imageUrl);
            startLoad(new SimpleImageLoadCallback() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    AdLogger3.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Posting to the container moves showBitmap onto the view's UI thread, where
                    // size and layout params can be read and changed.
                    container.post(() -> postBitmap(loadedImage, imageView));
                }

                private void postBitmap(Bitmap loadedImage, ImageView imageView) {
                    showBitmap(loadedImage, imageView);
                }

                @Override
                public void onLoadFailed(String imageUri, View view, FailReason failReason) {
                    // Goes back through startLoad. Since loadCount is already 1 there, this only
                    // logs and no new request is made.
                    ImageLoaderView.retryLoad(ImageLoaderView.this, this);
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Detached from any current parent first, because a view with a parent cannot be added
            // to another ViewGroup.
            ViewUtils.removeFromParent(mediaView);
            container.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Modes other than 0 and 1 add the media view with no size adjustment.
            if (videoMode == 0) {
                fitContainerHeight(mediaView);
            } else if (videoMode == 1) {
                fitMediaLayout(mediaView);
            }
        }
    }

    /**
     * Static bridge that lets the anonymous callback call the private startLoad on the enclosing
     * instance.
     */
    public static void retryLoad(ImageLoaderView that, SimpleImageLoadCallback imageLoadingListener) {
        that.startLoad(imageLoadingListener);
    }

    /**
     * Static accessor used by the layout-change listener in showBitmap to reach the private guard.
     */
    public static AtomicInteger getLoadGuard(ImageLoaderView that) {
        return that.loadGuard;
    }

    public static int getImageStyle(ImageLoaderView that) {
        return that.imageStyle;
    }
}
