// Stand-in for BasePopup's razerdp.util.animation.AnimationHelper: builds a popup's show or dismiss animation from the given configs.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimConfig;
import unnamed.TranslationConfig;

public final class AnimationHelper {

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static final class AnimationBuilder {
        private final List<AnimConfig<?>> configs = new ArrayList<>();

        /**
         * Only translation configs can be added in this stub, while BasePopup's builder also takes
         * alpha, scale and rotation configs.
         */
        public AnimationBuilder withTranslation(TranslationConfig config) {
            configs.add(config);
            return this;
        }

        public Animation toShow() {
            return build(true);
        }

        public Animation toDismiss() {
            return build(false);
        }

        private Animation build(boolean in) {
            AnimationSet set = new AnimationSet(false);
            for (AnimConfig<?> config : configs) {
                set.addAnimation(config.createAnimation(in));
            }
            return set;
        }
    }
}
