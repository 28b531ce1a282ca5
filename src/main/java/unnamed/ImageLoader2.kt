/*
 * Starts image requests by wrapping a context, a fragment's required context, or a view's context
 * in an ImageRequestManager.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/**
 * 图片加载入口：with(页面) 开始一次请求
 */
object ImageLoader2 {

    fun with(context: Context) = ImageRequestManager(context)

    fun with(fragment: Fragment) = ImageRequestManager(fragment.requireContext())

    fun with(view: View) = ImageRequestManager(view.context)
}
