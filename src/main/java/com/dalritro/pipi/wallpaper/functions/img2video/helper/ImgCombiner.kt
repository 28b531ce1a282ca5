/*
 * Joins two image files side by side into one JPEG and returns a compressed copy of it. Both files
 * are decoded on the IO dispatcher and scaled to the taller image's height. They are then drawn
 * left to right on a white canvas, written to the cache directory and passed through
 * ImageCompressor. All bitmaps are recycled only after the compressor has produced its file.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import unnamed.AppDispatchers
import unnamed.ImageCompressor
import unnamed.StringDecoder

/**
 * 描述: 图片处理合并工具
 */
object ImgCombiner {
    /**
     * 调整位图高度
     *
     * 此函数用于将给定位图的高度调整为目标高度，同时按比例缩放位图的宽度
     *
     * @param bitmap 需要调整高度的原始位图
     * @param targetHeight 目标高度，调整后位图的高度
     * @return 调整高度后的位图
     */
    private fun scaleToHeight(bitmap: Bitmap, targetHeight: Int): Bitmap {
        // 如果位图的高度已经等于目标高度，则直接返回原位图
        if (bitmap.height == targetHeight) return bitmap
        
        // 计算高度缩放比例
        val scale = targetHeight.toFloat() / bitmap.height
        // 根据目标高度计算新的宽度，以保持图像的比例
        val newWidth = (bitmap.width * scale).toInt()
        
        // 返回调整大小后的位图
        return Bitmap.createScaledBitmap(bitmap, newWidth, targetHeight, true)
    }

    /**
     * 从文件加载位图
     *
     * 此函数使用Android的BitmapFactory从指定路径的文件中解码位图
     *
     * @param path 文件路径，用于定位需要加载的图片文件
     * @return 解码后的位图，如果文件不存在或解码失败，则抛出异常
     */
    private suspend fun loadBitmapFromFile(path: String): Bitmap =
        withContext(AppDispatchers.ioDispatcher) {
            BitmapFactory.decodeFile(path)
        }

    /**
     * 合并两张位图
     *
     * 将两张位图水平拼接在一起
     * 两张位图都按比例缩放到较高者的高度，背景填充为白色
     *
     * @param context 上下文，用于获取缓存目录
     * @param path1 第一张图片的文件路径
     * @param path2 第二张图片的文件路径
     * @return 合并并压缩后的图片文件
     */
    suspend fun combineBitmaps(context: Context, path1: String, path2: String): File =
        withContext(AppDispatchers.ioDispatcher) {
            val bitmap1 = loadBitmapFromFile(path1)
            val bitmap2 = loadBitmapFromFile(path2)

            // Only the shorter image is enlarged; for heights 800 and 600 the target is 800.
            val targetHeight = maxOf(bitmap1.height, bitmap2.height)

            // A 400x600 image scaled to height 800 gets scale 1.333 and width 533, because toInt
            // truncates.
            val scaledBitmap1 = scaleToHeight(bitmap1, targetHeight)
            val scaledBitmap2 = scaleToHeight(bitmap2, targetHeight)

            // The width is the sum of the scaled widths, so the two images fill the canvas
            // exactly, at 4 bytes per pixel.
            val combinedBitmap = Bitmap.createBitmap(
                scaledBitmap1.width + scaledBitmap2.width,
                targetHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(combinedBitmap)

            // The white fill shows only behind transparent pixels, since the images cover the
            // whole canvas.
            canvas.drawColor(Color.WHITE)

            canvas.drawBitmap(scaledBitmap1, 0f, 0f, null)
            // The second image starts where the first one ends, so the two neither overlap nor
            // leave a gap.
            canvas.drawBitmap(scaledBitmap2, scaledBitmap1.width.toFloat(), 0f, null)

            // The timestamp in the name gives calls made in different milliseconds different
            // files.
            val file = File(
                context.cacheDir,
                StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
            )
            // use closes the stream even if compress throws.
            FileOutputStream(file).use { out ->
                combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }

            // The returned file is the first compressor output, and the quality-100 JPEG stays in
            // the cache.
            val compressFile = ImageCompressor.with(context)
                .load(file)
                .setTargetDir(context.cacheDir.absolutePath)
                .get()
                .first()

            bitmap1.recycle()
            bitmap2.recycle()
            scaledBitmap1.recycle()
            scaledBitmap2.recycle()
            combinedBitmap.recycle()

            compressFile
        }


}
