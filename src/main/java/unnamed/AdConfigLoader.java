/*
 * Sends config requests to the SDK server through one private post helper. The helper turns each
 * path into a URL through getStoredValue, builds a JsonRequest with a retry count of 1 and
 * executes it. Three of the calls post an empty JSON body and hand the raw JSONObject back.
 * requestAdConfig sends position and product ids and parses the reply into a PositionConfigBean
 * with fastjson.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向 SDK 服务端请求广告配置：预加载配置、产品与广告位的对应、某个广告位的配置、高价广告池配置
 */
public class AdConfigLoader extends BaseAdSource {
    private static final String PRELOAD_PATH = "/ad/preload-config";
    private static final String PRODUCT_POSITIONS_PATH = "/ad/product-positions";
    private static final String POSITION_CONFIG_PATH = "/ad/position-config";
    private static final String HIGH_ECPM_PATH = "/ad/high-ecpm-config";

    public AdConfigLoader(Context context) {
        super(context);
    }

    public void sendBeacon(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        // Posts to the preload-config path.
        post(PRELOAD_PATH, new JSONObject(), listener, errorListener);
    }

    public void sendHeartbeat(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        // Posts to the product-positions path.
        post(PRODUCT_POSITIONS_PATH, new JSONObject(), listener, errorListener);
    }

    public void uploadSessionInfo(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        // Posts to the high-ecpm-config path.
        post(HIGH_ECPM_PATH, new JSONObject(), listener, errorListener);
    }

    // 广告位配置：以广告位 id 与产品 id 请求，回来的 JSON 即广告位配置
    public void requestAdConfig(Settings2 settings, Callbacks.ResponseListener<PositionConfigBean> listener,
                                Callbacks.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // The ids come from settings.getName and settings.getTitle. A JSONException here is
            // only printed, so the request still goes out with whichever fields were added.
            body.put("adPositionId", settings.getName());
            body.put("adProductId", settings.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Parsing happens inside the success callback, so if fastjson throws, the caller's
        // listener is never called.
        post(POSITION_CONFIG_PATH, body,
                json -> listener.onResponse(JSON.parseObject(json.toString(), PositionConfigBean.class)), errorListener);
    }

    /**
     * The request URL is whatever getStoredValue returns for the given path. Every call made
     * through this helper uses a retry count of 1.
     */
    private void post(String path, JSONObject body, Callbacks.ResponseListener<JSONObject> listener,
                      Callbacks.ErrorListener errorListener) {
        ((JsonRequest) JsonRequest.newBuilder(context)
                .setUrl(getStoredValue(path))
                .setBody(body)
                .setListener(listener)
                .setErrorListener(errorListener)
                .setRetryCount(1)
                .build())
                .execute();
    }
}
