/*
 * Rotation config that builds either a property ObjectAnimator or a view RotateAnimation from the
 * same start and end angles and relative pivot. Both constructors call reset, which leaves a 0 to
 * 0 degree rotation around the centre (0.5, 0.5). The setters change the angles and return this so
 * calls can be chained.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

//旋转动画
public class RotationAnimator
        extends AnimConfig<RotationAnimator> {

    public float fromDegrees;
    public float toDegrees;

    public RotationAnimator() {
        super(false, false);
        reset();
    }

    public RotationAnimator setFromDegrees(float fromDegrees) {
        this.fromDegrees = fromDegrees;
        return this;
    }

    public RotationAnimator setToDegrees(float toDegrees) {
        this.toDegrees = toDegrees;
        return this;
    }

    @Override
    public Animator createAnimator(boolean isForward) {
        // The target is null here and is assigned later by the caller, so the pivot cannot be
        // computed yet.
        ObjectAnimator animator = ObjectAnimator.ofFloat(null, View.ROTATION, fromDegrees, toDegrees);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ObjectAnimator anim = (ObjectAnimator) animation;
                Object target = anim.getTarget();
                if (target instanceof View) {
                    View targetView = (View) target;
                    targetView.setPivotX(targetView.getWidth() * pivotX);
                    targetView.setPivotY(targetView.getHeight() * pivotY);
                }
            }
        });
        setupAnimator(animator);
        return animator;
    }

    @Override
    public void reset() {
        toDegrees = 0.0f;
        fromDegrees = 0.0f;
        setPivot(0.5f, 0.5f);
    }



    @Override
    public Animation createAnimation(boolean isForward) {
        // RELATIVE_TO_SELF treats pivotX and pivotY as fractions of the animated view's own size,
        // which matches the pixel conversion in createAnimator.
        RotateAnimation animation = new RotateAnimation(
                fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, pivotX,
                RotateAnimation.RELATIVE_TO_SELF, pivotY);
        setupAnimation(animation);
        return animation;
    }

    public RotationAnimator(boolean firstFlag, boolean secondFlag) {
        super(firstFlag, secondFlag);
        reset();
    }

}
