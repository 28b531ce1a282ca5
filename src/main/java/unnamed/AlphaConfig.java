/*
 * Describes a fade as a pair of alpha values and builds either an ObjectAnimator on View.ALPHA or
 * an AlphaAnimation from them, with timing applied by the inherited setup methods. alphaChanged
 * records whether any setter has run since the last reset. While it is false, an enter animation
 * plays alphaTo to alphaFrom instead of alphaFrom to alphaTo. FADE_IN and FADE_OUT are shared
 * presets whose reset re-applies fixed values.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.FloatRange;

public class AlphaConfig extends AnimConfig<AlphaConfig> {
	/**
	 * This reset goes through the setters, so alphaChanged ends true and the preset plays 0 to 1
	 * for both enter and exit.
	 */
	public static final AlphaConfig FADE_IN = new AlphaConfig(true, true) {
		@Override
		public void reset() {
			super.reset();
			setAlphaFrom(0f);
			setAlphaTo(1f);
		}
	};
	public static final AlphaConfig FADE_OUT = new AlphaConfig(true, true) {
		@Override
		public void reset() {
			super.reset();
			setAlphaFrom(1f);
			setAlphaTo(0f);
		}
	};

	public float alphaFrom;
	public float alphaTo;
	/**
	 * Set by every setter and cleared only by the base reset; it decides whether enter animations
	 * swap the two values.
	 */
	public boolean alphaChanged;

	public AlphaConfig() {
		super(false, false);
		reset();
	}

	@Override
	public String toString() {
		return "AlphaConfig{"
				+ "alphaFrom=" + alphaFrom
				+ ", alphaTo=" + alphaTo
				+ '}';
	}

	public AlphaConfig setAlphaFrom(@FloatRange(from = 0, to = 1) float alphaFrom) {
		this.alphaFrom = alphaFrom;
		alphaChanged = true;
		return this;
	}

	/**
	 * Clamps to 0..255 before scaling. For example, 128 gives 128/255 ≈ 0.502, 300 gives 1.0 and
	 * -5 gives 0.
	 */
	public AlphaConfig setAlphaFrom(int alphaByte) {
		alphaByte = Math.max(0, Math.min(255, alphaByte));
		this.alphaFrom = alphaByte / 255f;
		alphaChanged = true;
		return this;
	}

	@Override
	public Animator createAnimator(boolean in) {
		// After the base reset (0 to 1, unchanged), an enter animator runs 1 to 0 and an exit
		// animator runs 0 to 1; once any setter has run, both run alphaFrom to alphaTo.
		ObjectAnimator animator = ObjectAnimator.ofFloat(null, View.ALPHA, in && !alphaChanged ? alphaTo : alphaFrom, in && !alphaChanged ? alphaFrom : alphaTo);
		setupAnimator(animator);
		return animator;
	}

	@Override
	public void reset() {
		this.alphaFrom = 0f;
		this.alphaTo = 1f;
		alphaChanged = false;
	}

	@Override
	public Animation createAnimation(boolean in) {
		AlphaAnimation animation = new AlphaAnimation(
				in && !alphaChanged ? alphaTo : alphaFrom,
				in && !alphaChanged ? alphaFrom : alphaTo);
		setupAnimation(animation);
		return animation;
	}

	/**
	 * Same clamping and scaling as the int overload of setAlphaFrom.
	 */
	public AlphaConfig setAlphaFromByte(int alphaByte) {
		alphaByte = Math.max(0, Math.min(255, alphaByte));
		this.alphaFrom = alphaByte / 255f;
		alphaChanged = true;
		return this;
	}

	public AlphaConfig setAlphaTo(@FloatRange(from = 0, to = 1) float alphaTo) {
		this.alphaTo = alphaTo;
		alphaChanged = true;
		return this;
	}

	public AlphaConfig(boolean defaultEnterAnim, boolean defaultExitAnim) {
		super(defaultEnterAnim, defaultExitAnim);
		reset();
	}
}
