/*
 * Single factory method that takes a viewType, a context, a parent and an ad, and returns a styled
 * native view for that type.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * 按样式 viewType 创建信息流广告视图；不认识的样式返回 null
 */
interface AdCreator {
    fun exposeButton(viewType: Int, context: Context, parent: ViewGroup, ad: AdDisplay<*>): StyledNativeAdView?
}
