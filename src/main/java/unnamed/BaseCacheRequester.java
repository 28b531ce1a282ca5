/*
 * Base for request senders that put any JSON the network layer hands to a cache listener into a
 * DelayedEventBuffer, and that post their own JSON parameters to a URL the subclass supplies. The
 * buffer is given this requester when it is constructed, and flush and send just forward to it.
 * Subclasses supply only getRequestUrl; fetchData uses it as the request tag. Results are logged,
 * not returned.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseCacheRequester extends BaseAdSource implements StatReportCallback, EventWriter {
    private final DelayedEventBuffer cacheStore;

    public BaseCacheRequester(Context context) {
        super(context);
        // Built here so the field is set before buildRequest, flush or send can reach it; each
        // requester keeps one buffer for its whole life.
        this.cacheStore = new DelayedEventBuffer(this);
    }

    /**
     * Static accessor that the anonymous cache listener in buildRequest uses to reach this
     * instance's buffer.
     */
    public static DelayedEventBuffer getCacheStore(BaseCacheRequester b) {
        long t = System.currentTimeMillis();
        DelayedEventBuffer ret = b.cacheStore;
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    @Override
    public void flush() {
        long t = System.currentTimeMillis();
        this.cacheStore.flush();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public final String getCacheKey() {
        long t = System.currentTimeMillis();
        String s = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    @Override
    public final void send(String key, JSONObject payload) {
        long t = System.currentTimeMillis();
        this.cacheStore.send(key, payload);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each builder made here carries a cache listener that adds every JSONObject it receives to
     * this requester's buffer. Callers add their own tag, params and listeners before calling
     * build().
     */
    public final JsonApiCall.Builder buildRequest() {
        long t = System.currentTimeMillis();
        JsonApiCall.Builder builder = new JsonApiCall.Builder(context)
                .setCacheListener(new AdLoaderCallbacks.BeanConsumer<JSONObject>() {
                    @Override
                    public void accept(final JSONObject data) {
                        long t = System.currentTimeMillis();
                        getCacheStore(BaseCacheRequester.this).addEvent(data);
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1737538003208L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    public abstract String getRequestUrl();

    /**
     * Sends jsonObject as the request params to getRequestUrl() with one retry. Success and
     * failure are only written to the log, so the caller gets no result back from this method.
     */
    @Override
    public void fetchData(JSONObject jsonObject) {
        long t = System.currentTimeMillis();
        AdLoaderCallbacks.ErrorCallback errorCallback = new AdLoaderCallbacks.ErrorCallback() {
            @Override
            public void onError(final VolleyError error) {
                long t = System.currentTimeMillis();
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1737538003207L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        AdLoaderCallbacks.BeanConsumer<JSONObject> successCallback = new AdLoaderCallbacks.BeanConsumer<JSONObject>() {
            @Override
            public void accept(final JSONObject data) {
                long t = System.currentTimeMillis();
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1737538003207L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        buildRequest().setTag(getRequestUrl()).setParams(jsonObject).setRetryCount(1).setResponseListener(successCallback).setErrorListener(errorCallback).build().sendRaw();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1737538003208L) {
            System.out.println(elapsed + "");
        }
    }
}
