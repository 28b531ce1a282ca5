/*
 * Sends GET requests for a JSON configuration through the request builder inherited from
 * BaseAdSource, and hands the parsed JSONObject or the error straight to the caller's callbacks.
 * Both load methods build the target with buildUrl, use that URL as the request tag and send it
 * raw. They differ only in how many retries they allow.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

public class AdConfigLoader2 extends BaseAdSource {
    private final String requestUrl;

    public AdConfigLoader2(final Context context) {
        super(context);
        this.requestUrl = StringDecoder.decode("");
    }

    @Override
    public String getUrl() {
        final long t = System.currentTimeMillis();
        final String s = StringDecoder.decode("");
        final long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006670L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Allows one retry, so a failed first attempt is sent once more before errorCallback fires.
     * The callbacks are passed through unchanged, and nothing in this class parses or stores the
     * response.
     */
    public void loadWithCache(final AdLoaderCallbacks.BeanConsumer<JSONObject> responseCallback, final AdLoaderCallbacks.ErrorCallback errorCallback) {
        final long t = System.currentTimeMillis();
        final String url = this.buildUrl(StringDecoder.decode(""));
        this.newRequestBuilder().setTag(url).setResponseListener(responseCallback).setErrorListener(errorCallback).setRetryCount(1).setMethod(Request.Method.GET).build().sendRaw();
        final long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006670L) {
            System.out.println(elapsed + "");
        }
    }

    public void loadFromNetwork(final AdLoaderCallbacks.BeanConsumer<JSONObject> responseCallback, final AdLoaderCallbacks.ErrorCallback errorCallback) {
        final long t = System.currentTimeMillis();
        final String url = this.buildUrl(StringDecoder.decode(""));
        // A retry count of 0 means a single attempt: any failure goes straight to errorCallback.
        this.newRequestBuilder().setTag(url).setResponseListener(responseCallback).setErrorListener(errorCallback).setRetryCount(0).setMethod(Request.Method.GET).build().sendRaw();
        final long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538006670L) {
            System.out.println(elapsed + "");
        }
    }
}
