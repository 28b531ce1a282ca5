/*
 * Runs fire-and-forget property animations of 250 ms with a linear interpolator: a 0/180 toggle on
 * an ImageView, and a 1.0 to 1.05 to 1.0 pulse on two properties of a view at once.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class ViewAnimations {

  public static final int ANIMATION_DURATION = 250;

  public static void animateToggle(final ImageView imageView, final boolean expanded) {
    // true animates 0 to 180 and false animates 180 to 0. Both start from the fixed value, not
    // from the view's current one.
    final float from = expanded ? 0 : 180;
    final float to = expanded ? 180 : 0;
    final ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, StringDecoder.decode(""), from, to);
    animator.setDuration(ANIMATION_DURATION);
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
  }

  public static void pulse(final View view) {
    final AnimatorSet set = new AnimatorSet();
    final ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 1.0f, 1.05f, 1.0f);
    final ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 1.0f, 1.05f, 1.0f);
    // Both animators take the set's 250 ms duration, so the two properties rise and fall together.
    set.playTogether(firstAnimator, secondAnimator);
    set.setDuration(ANIMATION_DURATION);
    set.setInterpolator(new LinearInterpolator());
    set.start();
  }
}
