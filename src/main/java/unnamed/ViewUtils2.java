/*
 * Registers a container listener that does nothing on attach and acts on the first detach.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 放进容器的广告视图：容器离开窗口时（页面关闭）把广告销毁
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    public static void bindView(ViewGroup container, View adView, Runnable onDestroy) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregisters before anything else, so one bind runs onDestroy at most once.
                container.removeOnAttachStateChangeListener(this);
                // Skips destruction when the ad was already moved out of this container before the
                // container detached.
                if (adView.getParent() == container) {
                    onDestroy.run();
                }
            }
        });
    }
}
