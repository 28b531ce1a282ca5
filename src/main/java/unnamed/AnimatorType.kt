/*
 * The dialog animation styles an AnimatorFactory can take; CENTER is the only one.
 */
package unnamed

/** 弹窗出现、消失的动画方式 */
enum class AnimatorType {
    CENTER
}
