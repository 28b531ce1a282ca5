/*
 * Shows a CSJ splash ad's click-eye view in an activity's content area, using ad state held by the
 * ClickEyeManager singleton. show first checks that the manager reports the ad as shown, then
 * builds the view through manager.show, turns off the transition animation and registers a
 * ClickEyeListener on the ad. When the manager signals its end, the ad shows its click-eye view in
 * the content root and the manager is cleared; when the ad reports a close, the listener hides and
 * detaches the view and clears the manager.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

public class SplashClickEyeLauncher {
    private final Activity activity;

    public SplashClickEyeLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor the anonymous listener below uses to reach the activity field through the
     * outer instance.
     */
    public static Activity getActivity(SplashClickEyeLauncher launcher) {
        long startTime = System.currentTimeMillis();
        Activity activity = launcher.activity;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538010939L) {
            System.out.println(elapsed + "ms)");
        }
        return activity;
    }

    private View createSplashView() {
        long startTime = System.currentTimeMillis();
        ClickEyeManager manager = ClickEyeManager.getInstance();
        CSJSplashAd splashAd = manager.getSplashAd();
        // Without a stored ad there is nothing to show, and show() returns without registering a
        // listener.
        if (splashAd == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538010939L) {
                System.out.println(elapsed + "ms)");
            }
            return null;
        }

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // manager.show places its view into the android.R.id.content container; the start callback
        // does nothing.
        ViewGroup group = manager.show(content, new ClickEyeManager.ClickEyeListener() {
            @Override
            public void onStart(int value) {
                long callbackStartTime = System.currentTimeMillis();
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1737538010939L) {
                    System.out.println(callbackElapsed + "ms)");
                }
            }

            @Override
            public void onEnd() {
                long callbackStartTime = System.currentTimeMillis();
                // The content root is looked up again when the callback fires instead of reusing
                // the one captured above.
                ViewGroup root = (ViewGroup) getActivity(SplashClickEyeLauncher.this).findViewById(android.R.id.content);
                splashAd.showSplashClickEyeView(root);
                manager.clear();
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1737538010939L) {
                    System.out.println(callbackElapsed + "ms)");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538010939L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    public void show() {
        long startTime = System.currentTimeMillis();

        ClickEyeManager manager = ClickEyeManager.getInstance();
        // When the manager does not report the ad as shown, its state is cleared and nothing is
        // displayed.
        if (!manager.isShown()) {
            manager.clear();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538010939L) {
                System.out.println(elapsed + "ms)");
            }
            return;
        }

        View view = createSplashView();
        if (view == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538010939L) {
                System.out.println(elapsed + "ms)");
            }
            return;
        }

        // Zero resource ids turn off the enter and exit animations for the pending transition.
        activity.overridePendingTransition(0, 0);

        CSJSplashAd splashAd = manager.getSplashAd();
        ClickEyeListener listener = new ClickEyeListener(view, splashAd);

        // The ad is read from the manager again; if it is gone, no listener is registered.
        if (splashAd != null) {
            splashAd.setSplashClickEyeListener(listener);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538010939L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Soft references keep this listener, held by the ad, from keeping the view and ad strongly
     * reachable.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private SoftReference<View> viewRef;
        private SoftReference<CSJSplashAd> adRef;

        public ClickEyeListener(View view, CSJSplashAd ad) {
            this.viewRef = new SoftReference<>(view);
            this.adRef = new SoftReference<>(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538010939L) {
                System.out.println(elapsed + "ms)");
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            long startTime = System.currentTimeMillis();
            // After the first close both references are null, so later closes only clear the
            // manager; a view already collected is skipped the same way.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
                ScreenUtils2.removeFromParent(viewRef.get());
                viewRef = null;
                adRef = null;
            }
            ClickEyeManager.getInstance().clear();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538010939L) {
                System.out.println(elapsed + "ms)");
            }
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538010939L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }
}
