/*
 * Carries the ViewGroup an ad is shown in, together with a string key, and answers questions about
 * them. The key also serves as the callback type and as the cached source id. isEnabled only
 * checks that a container is set. copy builds a fresh instance that shares the same container and
 * key.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 展示广告时的参数：广告放进的容器
 */
public class AdCallback2 {
    private ViewGroup container;
    private String key;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCallbackName() {
        // Returns the runtime class name, so an AdContainer instance reports "AdContainer".
        return getClass().getSimpleName();
    }

    /**
     * Does nothing in this class. A subclass overrides it to receive the outcome.
     */
    public void onResult(boolean success, String message) {
    }

    public String getCallbackType() {
        return key;
    }

    public String getCachedSourceId() {
        return key;
    }

    public boolean isEnabled() {
        return container != null;
    }

    // 容器所在窗口不是 Activity 的主窗口时，广告从对话框里展示
    public boolean isFromDialog() {
        // With no container, or when the root view's layout params are not window params, the
        // answer is false.
        if (container == null || !(container.getRootView().getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        // Any window type other than the base application type counts as true.
        return ((WindowManager.LayoutParams) container.getRootView().getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    public AdCallback2 copy() {
        // This is a shallow copy: the new object refers to the same ViewGroup. Because a plain
        // AdCallback2 is built, subclass behaviour and subclass fields are not carried over.
        AdCallback2 copy = new AdCallback2();
        copy.setContainer(container);
        copy.setKey(key);
        return copy;
    }
}
