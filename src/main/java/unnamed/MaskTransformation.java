/*
 * Bitmap transform that cuts a source image to the shape of a drawable mask. The mask drawable is
 * painted into a pooled ARGB_8888 bitmap the size of the source. The source is then drawn over it
 * with the shared SRC_IN paint, so source pixels survive only where the mask has alpha. equals,
 * hashCode and updateDiskCacheKey all depend only on maskId, so two instances with the same mask
 * count as the same transform for caching.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * MaskTransformation 类用于处理遮罩转换和图像绘制操作。
 */
public class MaskTransformation extends BitmapTransform {

    // 版本号，拼接在缓存标识符末尾。
    private static final int VERSION = 1;

    // 用于标识缓存和转换的字符串。
    private static final String ID = "jp.wasabeef.glide.transformations.MaskTransformation." + VERSION;

    // 用于绘制遮罩的画笔实例。
    private static Paint maskPaint = new Paint();

    // 遮罩资源的ID，用于确定使用哪个遮罩。
    private int maskId;

    static {
        // 初始化画笔，设置混合模式为SRC_IN，即只显示两个图像交集部分的像素。
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * 构造函数，接收一个遮罩资源的ID作为参数。
     *
     * @param maskId 遮罩资源的ID。
     */
    public MaskTransformation(final int maskId) {
        // maskId is passed unchanged to MaskDrawables.getDrawable on every transform call.
        this.maskId = maskId;
    }

    /**
     * 重写equals方法，用于判断两个MaskTransformation对象是否相等。
     *
     * @param o 要比较的对象。
     * @return 如果两个对象表示相同的遮罩，则返回true，否则返回false。
     */
    @Override
    public boolean equals(final Object o) {
        // Equality depends only on maskId, matching hashCode, so two instances built with the same
        // id are interchangeable as cache keys.
        return o instanceof MaskTransformation && ((MaskTransformation) o).maskId == maskId;
    }

    /**
     * 重写hashCode方法，用于生成对象的哈希码。
     *
     * @return 对象的哈希码。
     */
    @Override
    public int hashCode() {
        // Example: maskId 3 adds 30 to the fixed constant; a large maskId wraps around through int
        // overflow, which still gives equal instances equal hashes.
        return -1949385457 + maskId * 10;
    }

    /**
     * 重写toString方法，用于生成对象的字符串表示。
     *
     * @return 对象的字符串表示。
     */
    @Override
    public String toString() {
        // The string includes maskId, the only state that makes two instances differ.
        return "MaskTransformation(maskId=" + maskId + ")";
    }

    /**
     * 变换位图的方法，用于根据遮罩绘制图片。
     *
     * @param context 应用上下文。
     * @param pool 位图池。
     * @param source 要变换的源位图。
     * @param outWidth 目标位图的宽度。
     * @param outHeight 目标位图的高度。
     * @return 变换后的位图。
     */
    @Override
    public Bitmap transform(@NonNull final Context context, @NonNull final BitmapPool pool,
                            @NonNull final Bitmap source, final int outWidth, final int outHeight) {
        // 获取源位图的宽度和高度。
        final int width = source.getWidth();
        // The output is sized to the source, not to outWidth and outHeight, and the mask bounds
        // are set to the same size, so the mask is stretched to cover the whole source.
        final int height = source.getHeight();

        // 从位图池获取目标位图。
        final Bitmap mutableBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);

        // 设置位图具有alpha通道。
        mutableBitmap.setHasAlpha(true);

        // 根据遮罩资源ID获取遮罩的Drawable。
        final Drawable maskDrawable = MaskDrawables.getDrawable(context.getApplicationContext(), maskId);

        // 创建一个Canvas，以mutableBitmap作为目标绘制位图。
        final Canvas canvas = new Canvas(mutableBitmap);

        // 设置遮罩Drawable的绘制边界。
        maskDrawable.setBounds(0, 0, width, height);

        // 绘制遮罩Drawable。
        maskDrawable.draw(canvas);

        // 使用画笔绘制源位图到目标位图。
        canvas.drawBitmap(source, 0.0f, 0.0f, maskPaint);

        // 返回变换后的位图。
        return mutableBitmap;
    }

    /**
     * 更新磁盘缓存的key。
     *
     * @param messageDigest 用于摘要的MessageDigest对象。
     */
    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // 更新MessageDigest对象，以生成缓存的摘要。
        messageDigest.update((ID + maskId).getBytes(CharsetHolder.CHARSET));
    }
}
