/*
 * Describes a translation from a start offset to an end offset on each axis, where each of the
 * four values is either pixels or a fraction of the view's own width or height. The fluent setters
 * and the direction helpers only fill the fields; createAnimation turns them into a
 * TranslateAnimation and createAnimator into an AnimatorSet of two ObjectAnimators, each passed to
 * the inherited setup method. Both constructors call reset, and the static presets override reset
 * to reapply their direction, so a preset returns to its direction after every reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import razerdp.util.animation.Direction;

/**
 * 平移动画配置，可以设置一个方向到另一个方向的平移
 */
public class TranslationConfig extends AnimConfig<TranslationConfig> {
    private static final String TAG = "TranslationConfig";

    /**
     * Start and end offsets; read as a fraction of the view size when the matching isPercentage
     * flag is set, otherwise as pixels.
     */
    public float fromX, toX;
    public float fromY, toY;

    public boolean isPercentageFromX;
    public boolean isPercentageToX;
    public boolean isPercentageFromY;
    public boolean isPercentageToY;

    @Override
    public Animation createAnimation(boolean enable) {
        // RELATIVE_TO_SELF makes TranslateAnimation multiply the value by the view's own width or
        // height, e.g. fromX -1 starts one full width to the left; ABSOLUTE uses the value as
        // pixels.
        TranslateAnimation animation = new TranslateAnimation(
                isPercentageFromX ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE,
                fromX,
                isPercentageToX ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE,
                toX,
                isPercentageFromY ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE,
                fromY,
                isPercentageToY ? Animation.RELATIVE_TO_SELF : Animation.ABSOLUTE,
                toY
        );
        setupAnimation(animation);
        return animation;
    }

    @Override
    public Animator createAnimator(boolean enable) {
        AnimatorSet set = new AnimatorSet();

        Property<View, Float> translationX = View.TRANSLATION_X;
        // The fraction property is used only when both ends of the X axis are fractions; otherwise
        // View.TRANSLATION_X receives both values as pixels.
        if (isPercentageFromX && isPercentageToX) {
            translationX = new FloatViewProperty<View>(View.TRANSLATION_X.getName()) {
                @Override
                public Float get(View object) {
                    return object.getTranslationX();
                }

                @Override
                public void setValue(View object, float value) {
                    // Converts the animated fraction to pixels on each frame, e.g. width 200 and
                    // value -0.5 give translationX -100.
                    object.setTranslationX(object.getWidth() * value);
                }
            };
        }

        Property<View, Float> translationY = View.TRANSLATION_Y;
        if (isPercentageFromY && isPercentageToY) {
            translationY = new FloatViewProperty<View>(View.TRANSLATION_Y.getName()) {
                @Override
                public Float get(View object) {
                    return object.getTranslationY();
                }

                @Override
                public void setValue(View object, float value) {
                    object.setTranslationY(object.getHeight() * value);
                }

            };
        }

        // The animators are built with a null target, so a view has to be set on them before they
        // can move anything; X and Y run together.
        set.playTogether(ObjectAnimator.ofFloat(null, translationX, fromX, toX),
                ObjectAnimator.ofFloat(null, translationY, fromY, toY));
        setupAnimator(set);
        return set;
    }

    @Override
    public void reset() {
        // Zeroes all offsets and switches every value back to pixels; the constructors and the
        // presets' overrides start from this state.
        fromX = toX = fromY = toY = 0;
        isPercentageFromX = isPercentageToX = isPercentageFromY = isPercentageToY = false;
    }

    /**
     * 从x轴百分比
     */
    public TranslationConfig fromXPercent(float fromX) {
        return setFromX(fromX, true);
    }

    /**
     * 从x轴长度（px）
     */
    public TranslationConfig fromXPixels(int fromX) {
        return setFromX(fromX, false);
    }

    /**
     * 从y轴百分比
     */
    public TranslationConfig fromYPercent(float fromY) {
        return setFromY(fromY, true);
    }

    /**
     * 从y轴长度（px）
     */
    public TranslationConfig fromYPixels(int fromY) {
        return setFromY(fromY, false);
    }

    /**
     * 到x轴百分比
     */
    public TranslationConfig toXPercent(float toX) {
        return setToX(toX, true);
    }

    /**
     * 到x轴长度（px）
     */
    public TranslationConfig toXPixels(int toX) {
        return setToX(toX, false);
    }

    /**
     * 到y轴百分比
     */
    public TranslationConfig toYPercent(float toY) {
        return setToY(toY, true);
    }

    /**
     * 到y轴长度（px）
     */
    public TranslationConfig toYPixels(int toY) {
        return setToY(toY, false);
    }


    /**
     * Each setter changes one value and its unit flag together and returns this for chaining.
     */
    public TranslationConfig setFromX(float fromX, boolean isPercentage) {
        this.isPercentageFromX = isPercentage;
        this.fromX = fromX;
        return this;
    }

    public TranslationConfig setToX(float toX, boolean isPercentage) {
        this.isPercentageToX = isPercentage;
        this.toX = toX;
        return this;
    }

    public TranslationConfig setFromY(float fromY, boolean isPercentage) {
        this.isPercentageFromY = isPercentage;
        this.fromY = fromY;
        return this;
    }

    public TranslationConfig setToY(float toY, boolean isPercentage) {
        this.isPercentageToY = isPercentage;
        this.toY = toY;
        return this;
    }

    /**
     * 从某个方向开始平移
     */
    public TranslationConfig fromDirection(Direction... directions) {
        // A null array leaves the config unchanged, while an empty array still zeroes the start
        // offsets and turns all four flags to fractions.
        if (directions == null) return this;
        fromX = fromY = 0;
        // Directions are OR-ed into one flag set, so repeats count once and offsets add up, e.g.
        // LEFT with CENTER_HORIZONTAL gives fromX -1 + 0.5 = -0.5, and LEFT with RIGHT gives 0.
        int directionFlag = 0;
        for (Direction d : directions) {
            directionFlag |= d.flag;
        }
        if (Direction.isDirectionFlag(Direction.LEFT, directionFlag)) {
            setFromX(fromX - 1f, true);
        }
        if (Direction.isDirectionFlag(Direction.RIGHT, directionFlag)) {
            setFromX(fromX + 1f, true);
        }
        if (Direction.isDirectionFlag(Direction.CENTER_HORIZONTAL, directionFlag)) {
            setFromX(fromX + 0.5f, true);
        }
        if (Direction.isDirectionFlag(Direction.TOP, directionFlag)) {
            setFromY(fromY - 1f, true);
        }
        if (Direction.isDirectionFlag(Direction.BOTTOM, directionFlag)) {
            setFromY(fromY + 1f, true);
        }
        if (Direction.isDirectionFlag(Direction.CENTER_VERTICAL, directionFlag)) {
            setFromY(fromY + 0.5f, true);
        }
        // All four flags become fractions, including the end values, so end offsets set earlier in
        // pixels are then read as fractions.
        isPercentageFromY = isPercentageFromX = isPercentageToY = isPercentageToX = true;
        return this;
    }

    public TranslationConfig toDirection(Direction... directions) {
        if (directions == null) return this;
        // Same mapping as fromDirection applied to the end offsets: LEFT and TOP give -1, RIGHT
        // and BOTTOM +1, the centers +0.5, summed per axis; the start values are also switched to
        // fractions.
        toX = toY = 0;
        int directionFlag = 0;
        for (Direction d : directions) {
            directionFlag |= d.flag;
        }
        if (Direction.isDirectionFlag(Direction.LEFT, directionFlag)) {
            toX += -1f;
        }
        if (Direction.isDirectionFlag(Direction.RIGHT, directionFlag)) {
            toX += 1f;
        }
        if (Direction.isDirectionFlag(Direction.CENTER_HORIZONTAL, directionFlag)) {
            toX += 0.5f;
        }
        if (Direction.isDirectionFlag(Direction.TOP, directionFlag)) {
            toY += -1f;
        }
        if (Direction.isDirectionFlag(Direction.BOTTOM, directionFlag)) {
            toY += 1f;
        }
        if (Direction.isDirectionFlag(Direction.CENTER_VERTICAL, directionFlag)) {
            toY += 0.5f;
        }
        isPercentageFromY = isPercentageFromX = isPercentageToY = isPercentageToX = true;
        return this;
    }

    //-----------动画预设----

    /**
     * 从左向右平移
     */
    public static final TranslationConfig fromLeft = new TranslationConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            // Runs after super.reset so the direction is applied on top of zeroed values, giving
            // fromX -1 as a fraction.
            fromDirection(Direction.LEFT);
        }
    };
    public static final TranslationConfig fromTop = new TranslationConfig(true, true) {

        @Override
        public void reset() {
            super.reset();
            fromDirection(Direction.TOP);
        }
    };
    public static final TranslationConfig fromRight = new TranslationConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            fromDirection(Direction.RIGHT);
        }
    };
    public static final TranslationConfig fromBottom = new TranslationConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            fromDirection(Direction.BOTTOM);
        }
    };

    /**
     * The to-presets leave the start at 0, so the view moves from its own position to one full
     * size toward the named side.
     */
    public static final TranslationConfig toLeft = new TranslationConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            toDirection(Direction.LEFT);
        }
    };
    public static final TranslationConfig toTop = new TranslationConfig(true, true) {

        @Override
        public void reset() {
            super.reset();
            toDirection(Direction.TOP);
        }
    };
    public static final TranslationConfig toRight = new TranslationConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            toDirection(Direction.RIGHT);
        }
    };
    public static final TranslationConfig toBottom = new TranslationConfig(true, true) {
        @Override
        public void reset() {
            super.reset();
            toDirection(Direction.BOTTOM);
        }
    };


    /**
     * Calls reset after the super constructor; for a preset subclass this already runs its
     * overridden reset, so the preset is in its direction state once constructed.
     */
    public TranslationConfig(boolean ithEnterAnim, boolean forceBuildEnable) {
        super(ithEnterAnim, forceBuildEnable);
        reset();
    }

    /**
     * Passes false for both flags to AnimConfig and starts from the zeroed pixel state.
     */
    public TranslationConfig() {
        super(false, false);
        reset();
    }

    @Override
    public String toString() {
        return "TranslationConfig{" +
                "fromX=" + fromX +
                ", toX=" + toX +
                ", fromY=" + fromY +
                ", toY=" + toY +
                ", isPercentageFromX=" + isPercentageFromX +
                ", isPercentageToX=" + isPercentageToX +
                ", isPercentageFromY=" + isPercentageFromY +
                ", isPercentageToY=" + isPercentageToY +
                '}';
    }
}
