/*
 * Baidu feed ad built from a NativeResponse; play passes the showing Activity to the inherited
 * setContext and does nothing else.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * 百度信息流的视频广告：展示时在当前页面上播放视频素材
 */
public class NativeVideoAd extends BaiduNativeAd {

    public NativeVideoAd(Context context, NativeResponse response, AdEventListener2 listener) {
        super(context, response, listener);
    }

    public void play(Activity activity) {
        setContext(activity);
    }
}
