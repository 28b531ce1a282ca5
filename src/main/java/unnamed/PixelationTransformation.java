/*
 * A Glide image transformation that runs GPUImagePixelationFilter with a configurable pixel size.
 * The filter is configured once in the constructor. Equality, hash code and the disk cache key are
 * all derived from pixelSize, so cached results are shared only between instances with the same
 * size.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class PixelationTransformation extends GpuFilterTransformation {

  private static final int VERSION = 1;
  private static final String FILTER_ID = "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation.1";

  private float pixelSize;

  public PixelationTransformation() {
    // The no-argument form uses a pixel size of 10.
    this(10.0F);
  }

  public PixelationTransformation(final float pixel) {
    super(new GPUImagePixelationFilter());
    pixelSize = pixel;
    ((GPUImagePixelationFilter) getFilter()).setPixel(pixelSize);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PixelationTransformation
        && ((PixelationTransformation) o).pixelSize == pixelSize;
  }

  @Override
  public int hashCode() {
    // The size is scaled by 10 and truncated; for example 10.0 adds 100. Sizes less than 0.1 apart
    // can share a hash, while equals still compares them exactly.
    return 1525023660 + (int) (pixelSize * 10.0F);
  }

  @Override
  public String toString() {
    return "PixelationFilterTransformation(pixel=" + pixelSize + ")";
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // For the default size the key text is FILTER_ID followed by "10.0".
    messageDigest.update((FILTER_ID + pixelSize).getBytes(CharsetHolder.CHARSET));
  }
}
