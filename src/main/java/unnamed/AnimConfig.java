/*
 * Base for fluent animation settings whose subclasses build either a view Animation or a property
 * Animator for the entering or exiting direction. The self type T lets setters such as setPivot
 * return the concrete subclass for chaining. setupAnimation and setupAnimator apply the shared
 * duration and interpolator to whatever a subclass creates.
 */
package unnamed;

import android.animation.Animator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

public abstract class AnimConfig<T extends AnimConfig<T>> {
    /**
     * In milliseconds; 300 unless it is changed.
     */
    protected long duration = 300;
    protected Interpolator interpolator;
    protected float pivotX = 0.5f;
    protected float pivotY = 0.5f;
    protected final boolean defaultEnterAnim;
    protected final boolean defaultExitAnim;

    public AnimConfig(boolean defaultEnterAnim, boolean defaultExitAnim) {
        this.defaultEnterAnim = defaultEnterAnim;
        this.defaultExitAnim = defaultExitAnim;
    }

    public abstract Animation createAnimation(boolean in);

    public abstract Animator createAnimator(boolean in);

    public abstract void reset();

    @SuppressWarnings("unchecked")
    public T setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // This unchecked cast holds as long as each subclass names itself as T.
        return (T) this;
    }

    protected void setupAnimation(Animation animation) {
        animation.setDuration(duration);
        // A null interpolator leaves the animation's own default in place.
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
    }

    protected void setupAnimator(Animator animator) {
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
    }
}
