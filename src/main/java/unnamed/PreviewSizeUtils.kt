/*
 * Width 1080 gives 1440, capped at the screen height; integer division truncates.
 */
package unnamed

/** 拍照预览区域尺寸（3:4），不超过屏幕高度 */
object PreviewSizeUtils {
    @JvmStatic
    fun getPreviewHeight(screenWidth: Int, screenHeight: Int): Int = minOf(screenWidth * 4 / 3, screenHeight)
}
