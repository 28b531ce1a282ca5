/*
 * A subclass provides two pieces. Builder.buildRequest turns the builder into a request object,
 * and buildRequest(token, data) turns that object into a Volley Request. Callers set fields on the
 * builder, call build, then execute. The constructor copies the builder, and buildToken picks
 * either the caller's signature or a freshly signed device payload. The resulting Volley request
 * then gets the cache flag and joins the queue given to the builder. Most setters have several
 * names that all write one field, and the last write wins.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the SDK server over Volley (JSON or protobuf): address, method, parameters, listeners and retry;
 * {@link #execute()} signs the device payload and queues the request that the subclass makes of it.
 */
public abstract class SdkRequestBuilder<T extends SdkRequestBuilder<T, D>, D> {
    protected final Context context;
    protected final RequestQueue requestQueue;
    protected int method;
    protected String url;
    protected JSONObject params;
    protected JSONObject body;
    protected Object payload;
    protected String sign;
    protected Callbacks.ResponseListener<D> listener;
    protected Callbacks.ErrorListener errorListener;
    protected BackoffRetryPolicy retryPolicy;
    protected int retryCount;
    protected int mode;
    protected boolean compressed;
    protected boolean cacheEnabled;

    /**
     * mode and compressed are not set here, so they keep 0 and false unless a subclass writes
     * them.
     */
    protected SdkRequestBuilder(Builder<T, D> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        method = builder.method;
        url = builder.url;
        params = builder.params;
        // body is the same object as params, not a copy, and it is what execute passes to
        // buildRequest.
        body = builder.params;
        payload = builder.payload;
        sign = builder.sign;
        listener = builder.listener;
        errorListener = builder.errorListener;
        retryPolicy = builder.retryPolicy;
        retryCount = builder.retryCount;
        cacheEnabled = builder.cacheEnabled;
    }

    /** The Volley request of this one: the token goes in its header, the data in its body. */
    public abstract Request<?> buildRequest(String token, JSONObject data);

    /** The signed device payload, unless the caller gave a signature of its own. */
    protected String buildToken() throws JSONException {
        // A caller's sign is returned unchanged as the whole token, and no device data is gathered
        // in that case.
        if (sign != null) {
            return sign;
        }
        // Without a caller's sign, each call builds and hashes a new device object, so every
        // execute computes a SHA-256. The token is then that object's text, including its sign
        // key.
        JSONObject device = DeviceParams.buildDeviceInfoJson(context);
        RequestSigner2.sign(device);
        return device.toString();
    }

    /**
     * Only JSONException is caught: it is printed, nothing is queued and neither listener hears of
     * it. Other exceptions from buildRequest or the queue reach the caller.
     */
    public void execute() {
        try {
            Request<?> request = buildRequest(buildToken(), body);
            // This runs after buildRequest, so the builder's cacheEnabled, true by default,
            // replaces whatever value buildRequest left.
            request.setShouldCache(cacheEnabled);
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * send and request are plain aliases of execute, so calling either twice queues two requests.
     */
    public void send() {
        execute();
    }

    public void request() {
        execute();
    }

    public abstract static class Builder<T extends SdkRequestBuilder<T, D>, D> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        /**
         * POST unless setMethod or method changes it.
         */
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject params;
        protected JSONObject extras;
        protected Object payload;
        protected String sign;
        protected Callbacks.ResponseListener<D> listener;
        protected Callbacks.ErrorListener errorListener;
        protected BackoffRetryPolicy retryPolicy;
        protected int retryCount;
        /**
         * Caching stays on unless setCacheEnabled(false) is called.
         */
        protected boolean cacheEnabled = true;

        public Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public abstract SdkRequestBuilder buildRequest();

        /**
         * The cast is unchecked, so if buildRequest returns another type, the failure shows only
         * where the caller uses the result as T.
         */
        @SuppressWarnings("unchecked")
        public T build() {
            return (T) buildRequest();
        }

        public Builder<T, D> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T, D> url(String url) {
            return setUrl(url);
        }

        public Builder<T, D> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T, D> method(int method) {
            return setMethod(method);
        }

        /**
         * setBody, body, setRequestBody, setJsonBody, json and jsonArray all write this one field,
         * so the last of them called decides the body.
         */
        public Builder<T, D> setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder<T, D> setBody(JSONObject body) {
            return setParams(body);
        }

        public Builder<T, D> body(JSONObject body) {
            return setParams(body);
        }

        public Builder<T, D> setRequestBody(JSONObject body) {
            return setParams(body);
        }

        public Builder<T, D> setJsonBody(JSONObject body) {
            return setParams(body);
        }

        public Builder<T, D> json(JSONObject body) {
            return setParams(body);
        }

        /** An array body, wrapped in the SDK's object as its requests carry arrays. */
        public Builder<T, D> jsonArray(JSONArray array) {
            return setParams(DeviceParams.wrapArray(array));
        }

        /** The request message of a protobuf request. */
        public Builder<T, D> setRequest(Object payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Only stores the payload; nothing is sent until execute runs on the built request.
         */
        public Builder<T, D> send(Object payload) {
            return setRequest(payload);
        }

        public Builder<T, D> setSign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * withParams stores its argument as sign, which buildToken then returns in place of the
         * device payload.
         */
        public Builder<T, D> withParams(String sign) {
            return setSign(sign);
        }

        /**
         * All the listener names below write this one field, and a null listener is stored as
         * given.
         */
        public Builder<T, D> setListener(Callbacks.ResponseListener<D> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T, D> listener(Callbacks.ResponseListener<D> listener) {
            return setListener(listener);
        }

        public Builder<T, D> setSuccessListener(Callbacks.ResponseListener<D> listener) {
            return setListener(listener);
        }

        public Builder<T, D> setResponseListener(Callbacks.ResponseListener<D> listener) {
            return setListener(listener);
        }

        public Builder<T, D> onResponse(Callbacks.ResponseListener<D> listener) {
            return setListener(listener);
        }

        public Builder<T, D> setOnSuccess(Callbacks.ResponseListener<D> listener) {
            return setListener(listener);
        }

        public Builder<T, D> onSuccess(Callbacks.ResponseListener<D> listener) {
            return setListener(listener);
        }

        public Builder<T, D> success(Callbacks.ResponseListener<D> listener) {
            return setListener(listener);
        }

        /**
         * fail, onError, setOnError and errorListener all land here, so the last call wins.
         */
        public Builder<T, D> setErrorListener(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T, D> errorListener(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public Builder<T, D> setOnError(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public Builder<T, D> onError(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public Builder<T, D> fail(Callbacks.ErrorListener errorListener) {
            return setErrorListener(errorListener);
        }

        public Builder<T, D> setRetryPolicy(BackoffRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder<T, D> setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder<T, D> retryCount(int retryCount) {
            return setRetryCount(retryCount);
        }

        public Builder<T, D> setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }
    }

    /** The builder of protobuf requests. */
    public abstract static class BaseBuilder<T extends SdkRequestBuilder<T, D>, D> extends Builder<T, D> {
        /**
         * Adds nothing to Builder, so protobuf and JSON builders share the same setters and
         * defaults.
         */
        public BaseBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
    }
}
