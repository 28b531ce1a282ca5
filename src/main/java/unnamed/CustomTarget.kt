/*
 * Receives the outcome of a load: a ready resource, a clear, or a failure, where failure does
 * nothing by default. ImageTarget is an alias for this class.
 */
package unnamed

import android.graphics.drawable.Drawable

/**
 * 接收加载结果的目标
 */
abstract class CustomTarget<T> {
    abstract fun onResourceReady(resource: T, transition: Transition<in T>?)

    abstract fun onLoadCleared(placeholder: Drawable?)

    open fun onLoadFailed(errorDrawable: Drawable?) {
    }
}

typealias ImageTarget<T> = CustomTarget<T>
