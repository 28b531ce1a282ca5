/*
 * Builds JSON requests and queues them on a Volley RequestQueue, with logging and optional caller
 * callbacks. The nested builder collects the method (POST by default), the url (required), a JSON
 * object or array of params, listeners, a retry policy and a retry count, and build() copies them
 * into a sender. sendEncoded or sendRaw then make a payload string from device info, a timestamp,
 * an encoded copy and a signature. They also pick a body from the params, wrap both in an
 * ApiJsonRequest and add it to the queue. Responses and errors are logged before they are passed
 * to the listeners, if any are set.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestSender {

    /**
     * Log tag passed to every AdLogger3 call in this class.
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * The public fields below are copied from the builder once, but they are read again on every
     * send, so changing one after build() affects all later requests from this sender.
     */
    public Context context;
    public BackoffRetryPolicy retryPolicy;

    public ApiResponse.ResponseListener<JSONObject> listener;
    public ApiResponse.ErrorListener errorListener;
    public int retryCount;
    public int method;
    public @NonNull String url;
    public JSONObject params;
    public JSONArray paramArray;
    public RequestQueue requestQueue;

    /**
     * Each value is read through the builder's static accessors because the builder's fields are
     * private. When the constructor is reached through build(), params is never null and url is
     * never null.
     */
    public ApiRequestSender(RequestSenderBuilder builder) {
        params = RequestSenderBuilder.getParams(builder);
        paramArray = RequestSenderBuilder.getParamArray(builder);
        url = RequestSenderBuilder.getUrl(builder);
        listener = RequestSenderBuilder.getListener(builder);
        errorListener = RequestSenderBuilder.getErrorListener(builder);
        context = RequestSenderBuilder.getContext(builder);
        retryPolicy = RequestSenderBuilder.getRetryPolicy(builder);
        requestQueue = RequestSenderBuilder.getRequestQueue(builder);
        method = RequestSenderBuilder.getMethod(builder);
        retryCount = RequestSenderBuilder.getRetryCount(builder);
    }

    /**
     * Starts a builder that already holds the queue returned by DeviceInfo4.createQueue for this
     * context, so callers only set the url, params and listeners.
     */
    public static RequestSenderBuilder newBuilder(Context context) {
        long now = System.currentTimeMillis();
        RequestSenderBuilder builder = RequestSenderBuilder.create(context, DeviceInfo4.createQueue(context));
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }

    /**
     * Runs as the request's success callback. It logs the method, url, params, the exact payload
     * string sent and the response, then forwards the response. Null params or a null response are
     * logged as empty text. With no listener set, the response is only logged.
     */
    private void onSuccess(String payloadPlaintext, JSONObject response) {
        long now = System.currentTimeMillis();
        AdLogger3.log(TAG, StringDecoder.decode(""));
        AdLogger3.log(TAG, StringDecoder.decode(""));
        AdLogger3.log(TAG, StringDecoder.decode("") + method);
        AdLogger3.log(TAG, StringDecoder.decode("") + url);
        AdLogger3.log(TAG, StringDecoder.decode("") + (params != null ? params.toString() : ""));
        AdLogger3.log(TAG, StringDecoder.decode("") + payloadPlaintext);
        AdLogger3.log(TAG, StringDecoder.decode("") + (response != null ? response.toString() : ""));
        AdLogger3.log(TAG, StringDecoder.decode(""));

        // Listener is optional; a sender built without setListener still works and just drops the
        // response after logging.
        if (listener != null) {
            listener.onResponse(response);
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error counterpart of onSuccess. It logs the same request details plus the error message, or
     * empty text for a null error, then forwards the error to errorListener when one was set.
     */
    private void onError(String payloadPlaintext, VolleyError error) {
        long now = System.currentTimeMillis();
        AdLogger3.log(TAG, StringDecoder.decode(""));
        AdLogger3.log(TAG, StringDecoder.decode(""));
        AdLogger3.log(TAG, StringDecoder.decode("") + method);
        AdLogger3.log(TAG, StringDecoder.decode("") + url);
        AdLogger3.log(TAG, StringDecoder.decode("") + (params != null ? params.toString() : ""));
        AdLogger3.log(TAG, StringDecoder.decode("") + payloadPlaintext);
        AdLogger3.log(TAG, StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
        AdLogger3.log(TAG, StringDecoder.decode(""));

        if (errorListener != null) {
            errorListener.onError(error);
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Wraps the payload and body in an ApiJsonRequest. Both lambdas capture payloadPlaintext, so
     * the success and error logs show the same payload string that went out with this request,
     * even if later sends build a different one.
     */
    public Request<?> buildRequest(String payloadPlaintext, JSONObject body) {
        long now = System.currentTimeMillis();
        Request<JSONObject> request = new ApiJsonRequest(method, url, body, payloadPlaintext, jsonObject -> onSuccess(payloadPlaintext, jsonObject), volleyError -> onError(payloadPlaintext, volleyError), retryCount);
        // A policy set on the builder is the same instance for every request this sender makes.
        // Without one, each request gets its own new BackoffRetryPolicy(10000, 1, 1.0F), so
        // requests do not share retry state.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new BackoffRetryPolicy(10000, 1, 1.0F));
        }

        AdLogger3.log(TAG, StringDecoder.decode(""));
        AdLogger3.log(TAG, StringDecoder.decode(""));
        AdLogger3.log(TAG, StringDecoder.decode("") + method);
        AdLogger3.log(TAG, StringDecoder.decode("") + url);
        // The log shows paramArray whenever it is non-null, even if it is empty. buildBody,
        // however, only uses a non-empty array. With paramArray = [] and params = {"a":1}, the log
        // prints [] but the body is built from {"a":1}.
        if (paramArray != null) {
            AdLogger3.log(TAG, StringDecoder.decode("") + paramArray.toString());
        } else {
            AdLogger3.log(TAG, StringDecoder.decode("") + (params != null ? params.toString() : ""));
        }
        AdLogger3.log(TAG, StringDecoder.decode("") + payloadPlaintext);
        AdLogger3.log(TAG, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
        return request;
    }

    /**
     * Picks the body source. A non-empty paramArray goes through DeviceParams.wrapArray; otherwise
     * params goes through wrapObject. For example, a null array or one of length 0 both fall back
     * to params, which build() has made non-null.
     */
    public JSONObject buildBody() {
        long now = System.currentTimeMillis();
        JSONObject body = paramArray != null && paramArray.length() > 0 ? DeviceParams.wrapArray(paramArray) : DeviceParams.wrapObject(params);
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
        return body;
    }

    /**
     * Builds the payload string in a fixed order. The device-info JSON is created first and the
     * current time is added. That object is then encoded, and the encoded string is stored back
     * into the same object. Signing comes last. Because the timestamp is added before encoding,
     * the encoded copy includes it. Because signing runs after both additions, whatever
     * RequestSigner2.sign reads from payload already contains them. useNew selects
     * Convert.encodeNew or Convert.encodeOld. A JSONException from put propagates to the caller.
     */
    public String buildPayload(boolean useNew) throws JSONException {
        long now = System.currentTimeMillis();
        JSONObject payload = DeviceParams.buildDeviceInfoJson(context);
        payload.put(StringDecoder.decode(""), System.currentTimeMillis());

        String encoded = useNew ? Convert.encodeNew(payload) : Convert.encodeOld(payload);
        payload.put(StringDecoder.decode(""), encoded);

        RequestSigner2.sign(payload);

        String p = payload.toString();
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
        return p;
    }

    /**
     * Sends using Convert.encodeNew for the payload. The payload is built before the body, and
     * both are built before the request.
     */
    public final void sendEncoded() {
        long now = System.currentTimeMillis();
        try {
            Request<?> req = buildRequest(buildPayload(true), buildBody());
            requestQueue.add(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same flow as sendEncoded except that the payload is encoded with Convert.encodeOld. Failure
     * handling is also the same: a JSONException means nothing is queued.
     */
    public final void sendRaw() {
        long now = System.currentTimeMillis();
        try {
            Request<?> req = buildRequest(buildPayload(false), buildBody());
            requestQueue.add(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1737538010731L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builder for ApiRequestSender. Defaults are POST, a retry count of 0, no listeners, no retry
     * policy and no params. Setters return this so calls can be chained, and build() checks the
     * result.
     */
    public static class RequestSenderBuilder {
        private int method = Request.Method.POST;
        private Context context;
        private RequestQueue requestQueue;
        private ApiResponse.ResponseListener<JSONObject> listener = null;
        private ApiResponse.ErrorListener errorListener = null;
        private JSONObject params;
        private BackoffRetryPolicy retryPolicy;
        private String url;
        private int retryCount = 0;
        private JSONArray paramArray;

        /**
         * Private, so instances come only from create(), which also attaches the request queue.
         */
        private RequestSenderBuilder(Context context) {
            this.context = context;
        }

        /**
         * The static getters below exist so the outer constructor can read the builder's private
         * fields; each one returns the field unchanged.
         */
        public static Context getContext(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            Context ret =  b.context;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        /**
         * The only way to get a builder. The queue is set here and has no setter, so it cannot
         * change afterwards.
         */
        public static RequestSenderBuilder create(Context context, RequestQueue requestQueue) {
            long now = System.currentTimeMillis();
            RequestSenderBuilder b = new RequestSenderBuilder(context);
            b.requestQueue = requestQueue;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return b;
        }

        public static JSONObject getParams(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            JSONObject ret =  b.params;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        /**
         * Declared with the raw ResponseListener type, although the field it returns is typed with
         * JSONObject.
         */
        public static ApiResponse.ResponseListener getListener(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            ApiResponse.ResponseListener<JSONObject> ret =  b.listener;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        public static ApiResponse.ErrorListener getErrorListener(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            ApiResponse.ErrorListener ret =  b.errorListener;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        public static BackoffRetryPolicy getRetryPolicy(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            BackoffRetryPolicy ret =  b.retryPolicy;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        public static String getUrl(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            String ret =  b.url;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        public static int getMethod(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            int ret =  b.method;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        public static RequestQueue getRequestQueue(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            RequestQueue ret =  b.requestQueue;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        public static JSONArray getParamArray(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            JSONArray ret =  b.paramArray;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        public static int getRetryCount(RequestSenderBuilder b) {
            long now = System.currentTimeMillis();
            int ret =  b.retryCount;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return ret;
        }

        /**
         * Stored as given and passed to the ApiJsonRequest constructor; it is separate from the
         * retry policy.
         */
        public RequestSenderBuilder setRetryCount(int retryCount) {
            long now = System.currentTimeMillis();
            this.retryCount = retryCount;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Optional; when left null, successful responses are only logged.
         */
        public RequestSenderBuilder setListener(ApiResponse.ResponseListener<JSONObject> listener) {
            long now = System.currentTimeMillis();
            this.listener = listener;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Optional; when left null, errors are only logged.
         */
        public RequestSenderBuilder setErrorListener(ApiResponse.ErrorListener errorListener) {
            long now = System.currentTimeMillis();
            this.errorListener = errorListener;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * When non-empty, the array replaces params as the body source, so setting both means the
         * object params are left out of the body.
         */
        public RequestSenderBuilder setParamArray(JSONArray paramArray) {
            long now = System.currentTimeMillis();
            this.paramArray = paramArray;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Passing null here is allowed, because build() replaces a null params with an empty
         * JSONObject.
         */
        public RequestSenderBuilder setParams(JSONObject params) {
            long now = System.currentTimeMillis();
            this.params = params;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * The same policy instance is attached to every request the built sender creates. Leaving
         * it unset gives each request its own default policy.
         */
        public RequestSenderBuilder setRetryPolicy(BackoffRetryPolicy retryPolicy) {
            long now = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Expects a Volley Request.Method constant; the default is POST.
         */
        public RequestSenderBuilder setMethod(int method) {
            long now = System.currentTimeMillis();
            this.method = method;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Required. build() throws if this was never called or was called with null.
         */
        public RequestSenderBuilder setUrl(String url) {
            long now = System.currentTimeMillis();
            this.url = url;
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Checks the builder's state and creates the sender. The builder is not reset, so calling
         * build() again yields another sender with the same settings.
         */
        public ApiRequestSender build() {
            long now = System.currentTimeMillis();
            // Fills in an empty object so buildBody and the log calls always have a params object
            // when no array is used.
            if (params == null) {
                params = new JSONObject();
            }
            // Only a null url is rejected; the string's contents are not checked here.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - now;
                if (elapsed > 1737538010731L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            }

            ApiRequestSender sender = new ApiRequestSender(this);
            long elapsed = System.currentTimeMillis() - now;
            if (elapsed > 1737538010731L) {
                System.out.println(elapsed + "");
            }

            return sender;
        }
    }

}
