/*
 * Applies a GPU brightness filter as an image transformation. Equality, hashing and the disk cache
 * key are all derived from the brightness value, so equal brightness gives the same cache key; the
 * no-argument constructor uses 0.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;

public class BrightnessFilterTransformation extends GpuFilterTransformation {

    private static final int VERSION = 1;
    private static final String TRANSFORMATION_ID = "jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation.1";

    private float brightness;

    public BrightnessFilterTransformation() {
        this(0.0f);

    }

    public BrightnessFilterTransformation(float brightness) {
        // The filter is created and handed to the superclass first, then configured through
        // getFilter with the stored value.
        super(new GPUImageBrightnessFilter());
        this.brightness = brightness;
        ((GPUImageBrightnessFilter) getFilter()).setBrightness(this.brightness);

    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BrightnessFilterTransformation &&
                ((BrightnessFilterTransformation) o).brightness == brightness;
    }

    @Override
    public int hashCode() {
        // Brightness plus 1 is scaled by 10 and truncated, e.g. 0.5 gives -1311211954 + 15; values
        // such as 0.51 and 0.55 share a hash, which equals still tells apart.
        return -1311211954 + (int) (10 * (brightness + 1));
    }

    @Override
    public String toString() {
        return "BrightnessFilterTransformation(brightness=" + brightness + ")";

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the identifier followed by the float's text, e.g. brightness 0.5 appends
        // "0.5", encoded with CharsetHolder.CHARSET.
        messageDigest.update((TRANSFORMATION_ID + brightness).getBytes(CharsetHolder.CHARSET));

    }

}
