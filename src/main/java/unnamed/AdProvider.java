package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告SDK组件
 * (a sender of the SDK's events to a custom provider; the app may name one in its config)
 */
public interface AdProvider {

    void onSend(Context context, String event, JSONObject data);
}
