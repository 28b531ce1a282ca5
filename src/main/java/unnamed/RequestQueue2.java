/*
 * getInstance hands out a new builder. build takes the Volley queue from DeviceInfo4.createQueue
 * for the builder's context at that moment and copies the address and listeners. Each send then
 * queues a new GET StringBodyRequest, so one built object can send the same request repeatedly.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** A GET request of the SDK whose answer is the response's text, on the SDK's Volley queue. */
public class RequestQueue2 {
    private final RequestQueue queue;
    private final String url;
    private final Callbacks.ResponseListener<String> listener;
    private final Callbacks.ErrorListener errorListener;

    private RequestQueue2(Builder builder) {
        queue = DeviceInfo4.createQueue(builder.context);
        url = builder.url;
        listener = builder.listener;
        errorListener = builder.errorListener;
    }

    public static Builder getInstance(Context context) {
        return new Builder(context);
    }

    public void send() {
        // The null third argument gives the request no body. Listeners that were never set are
        // passed on as null.
        queue.add(new StringBodyRequest(Request.Method.GET, url, null, listener, errorListener));
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Callbacks.ResponseListener<String> listener;
        private Callbacks.ErrorListener errorListener;

        /**
         * Private, so outside this class builders come only from getInstance.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder onSuccess(Callbacks.ResponseListener<String> listener) {
            this.listener = listener;
            return this;
        }

        public Builder onError(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public RequestQueue2 build() {
            return new RequestQueue2(this);
        }
    }
}
