/*
 * Base for transformations that map a source bitmap to an output size, using a pool.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransform implements ImageTransformation {
    public abstract Bitmap transform(Context context, BitmapPool pool, Bitmap source, int outWidth, int outHeight);
}
