/*
 * Builds the dialog show and dismiss animators: one ObjectAnimator animates scaleX, scaleY and
 * alpha together over 200 ms. It has no target, so the caller must set one before starting.
 * Instances come only from create().
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder

/** 弹窗的出现、消失动画：居中弹窗由小到大并淡入，反向消失 */
class AnimatorFactory private constructor() {
    private var type = AnimatorType.CENTER

    fun withType(type: AnimatorType) = apply { this.type = type }

    fun buildShowAnimator(): Animator = scale(0.8f, 1f, 0f, 1f)

    fun buildDismissAnimator(): Animator = scale(1f, 0.8f, 1f, 0f)

    /**
     * Show runs scale 0.8 to 1.0 with alpha 0 to 1; dismiss runs the exact reverse.
     */
    private fun scale(fromScale: Float, toScale: Float, fromAlpha: Float, toAlpha: Float): Animator =
        ObjectAnimator.ofPropertyValuesHolder(
            null,
            PropertyValuesHolder.ofFloat("scaleX", fromScale, toScale),
            PropertyValuesHolder.ofFloat("scaleY", fromScale, toScale),
            PropertyValuesHolder.ofFloat("alpha", fromAlpha, toAlpha)
        ).setDuration(DURATION)

    companion object {
        private const val DURATION = 200L

        @JvmStatic
        fun create() = AnimatorFactory()
    }
}
