/*
 * Declares an empty generic transition type plus an ImageTransition alias that names it.
 */
package unnamed

/**
 * 图片显示时的过渡效果（加载器不做过渡，回调里总是 null）
 */
interface Transition<R>

typealias ImageTransition<R> = Transition<R>
