package unnamed;

import android.view.ViewGroup;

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
        return getClass().getSimpleName();
    }

    public void onResult(boolean success, String message) {
    }
}
