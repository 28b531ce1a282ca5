/*
 * Bitmap transform that runs a GPUImage filter over the source bitmap. Each transform call creates
 * a new GPUImage, applies the stored filter and returns the filtered copy; it does not use the
 * pool or the requested output size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public abstract class GpuFilterTransformation extends BitmapTransform {
    private final GPUImageFilter filter;

    public GpuFilterTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(source);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }
}
