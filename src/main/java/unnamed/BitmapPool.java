/*
 * Hands out a bitmap of the requested width, height and config.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
}
