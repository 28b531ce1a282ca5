/*
 * Builds a Volley string request that sends a JSONObject body passed through Convert.encode, and
 * turns the server's JSON envelope into either a payload string or an error.
 * JsonRequestBuilder.build checks that params are set, then wraps the builder in a JsonRequest.
 * buildRequest(tag, data) creates a JsonVolleyRequest wired to deliverResponse and deliverError,
 * which log in debug mode and forward to the inherited listener fields. Inside JsonVolleyRequest,
 * parseNetworkResponse can decode the raw bytes, handleResponseBody compares the envelope code
 * with successCode, and getHeaders sends the tag as a token. Most methods time themselves and
 * print the elapsed time only when it exceeds a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequest extends SdkRequestBuilder<JsonRequest, JSONObject> {

    public JsonRequest(Builder<JsonRequest, JSONObject> builder) {
        super(builder);
        // This overrides any retryCount set by the superclass constructor, and buildRequest later
        // passes this value as the success code.
        retryCount = 0;
    }

    public static Builder<JsonRequest, JSONObject> newBuilder(Context context) {
        long start = System.currentTimeMillis();
        // The builder gets its queue from DeviceInfo4.createQueue for the given context, so each
        // call creates a new builder with that queue.
        JsonRequestBuilder jsonRequestBuilder = new JsonRequestBuilder(context, DeviceInfo4.createQueue(context));
        long time = System.currentTimeMillis() - start;
        // The elapsed time is printed only when it exceeds this constant; the same check ends most
        // methods below.
        if (time > 1737538010735L) {
            System.out.println(time + "");
        }
        return jsonRequestBuilder;
    }

    /**
     * In debug mode this logs method, url, body, tag and response before handing the response to
     * the inherited listener.
     */
    private void deliverResponse(String tag, JSONObject response) {
        long start = System.currentTimeMillis();
        if (AdLogger3.isDebug()) {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // With no listener set, a successful result is dropped without any error.
        if (listener != null) {
            listener.onResponse(response);
        }
        long time = System.currentTimeMillis() - start;
        if (time > 1737538010735L) {
            System.out.println(time + "");
        }
    }

    /**
     * This mirrors deliverResponse for failures and logs only the error message, not its stack.
     */
    private void deliverError(String tag, VolleyError error) {
        long start = System.currentTimeMillis();
        if (AdLogger3.isDebug()) {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long time = System.currentTimeMillis() - start;
        if (time > 1737538010735L) {
            System.out.println(time + "");
        }
    }

    @Override
    public Request<?> buildRequest(final String tag, JSONObject data) {
        long start = System.currentTimeMillis();
        // Both lambdas capture tag, so every delivered result is logged with the tag of the
        // request that produced it.
        final Callbacks.ResponseListener<JSONObject> responseListener = response -> {
            deliverResponse(tag, response);
        };
        final Callbacks.ErrorListener errorListener = error -> deliverError(tag, error);

        // retryCount goes into the last constructor argument, which JsonVolleyRequest stores as
        // successCode; with the constructor's 0, a response envelope counts as successful only
        // when its code is 0.
        int retryCount = this.retryCount;
        JsonVolleyRequest jsonVolleyRequest = new JsonVolleyRequest(method, url, data, tag, compressed, responseListener, errorListener, retryCount);
        BackoffRetryPolicy backoffRetryPolicy = this.retryPolicy;
        // A retry policy set on the builder wins; otherwise each request gets its own new
        // BackoffRetryPolicy built from 1000 * 10 (10,000), 1 and 1.0F.
        if (backoffRetryPolicy != null) {
            jsonVolleyRequest.setRetryPolicy(backoffRetryPolicy);
        } else {
            jsonVolleyRequest.setRetryPolicy(new BackoffRetryPolicy(1000 * 10, 1, 1.0F));
        }

        if (AdLogger3.isDebug()) {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // The log shows params when they are set, otherwise body, but the body actually sent
            // is the data argument.
            if (params != null) {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + params.toString());
            } else {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            }
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + tag);
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        long time = System.currentTimeMillis() - start;
        if (time > 1737538010735L) {
            System.out.println(time + "");
        }
        return jsonVolleyRequest;
    }

    /**
     * This is a string-bodied Volley request that unwraps the server's JSON envelope before the
     * listener sees it, and adds a token header when one is given.
     */
    public static class JsonVolleyRequest extends StringBodyRequest {

        public static final int requestMethod = 0;
        private int successCode = 0;
        private boolean compressed = false;
        private String authToken;
        /**
         * params must not be null, because its toString() is encoded into the body. The response
         * lambda parses the delivered string into a JSONObject, and a parse failure is sent to
         * errorListener as a VolleyError. When listener is null, nothing is parsed at all.
         */
        public JsonVolleyRequest(int method, String url, JSONObject params, String token, boolean compressed, final Callbacks.ResponseListener<JSONObject> listener, final Callbacks.ErrorListener errorListener, int code) {
            super(method, url, Convert.encode(params.toString()), response -> {
                long start = System.currentTimeMillis();
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
                long time = System.currentTimeMillis() - start;
                if (time > 1737538010734L) {
                    System.out.println(time + "");
                }
            }, errorListener);
            this.compressed = compressed;
            if (AdLogger3.isDebug()) {
                // Convert.encode runs a second time here, only to log the encoded body.
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(params.toString()));
            }
            this.successCode = code;
            this.authToken = token;
            // If the token is JSON, one key is removed from it before it is sent as a header
            try {
                // A token that is not JSON fails to parse, and the empty catch keeps it unchanged;
                // a JSON token without the key is also sent as given.
                JSONObject jsonObject = new JSONObject(token);
                if (jsonObject.has(StringDecoder.decode(""))) {
                    jsonObject.remove(StringDecoder.decode(""));
                    authToken = jsonObject.toString();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public String getBodyContentType() {
            long start = System.currentTimeMillis();
            // The content type is whatever StringDecoder returns, and it is not derived from
            // compressed.
            String bodyContentType = StringDecoder.decode("");
            long time = System.currentTimeMillis() - start;
            if (time > 1737538010734L) {
                System.out.println(time + "");
            }
            return bodyContentType;
        }

        @Override
        public void deliverResponse(String response) {
            long start = System.currentTimeMillis();
            // The cast has no effect because the parameter is already a String, and delivery goes
            // through handleResponseBody instead of straight to the listener.
            String responseString = (String) response;
            handleResponseBody(responseString);
            long time = System.currentTimeMillis() - start;
            if (time > 1737538010734L) {
                System.out.println(time + "");
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            long start = System.currentTimeMillis();
            Response<String> ret;
            try {
                String responseStr;
                // When compressed, the body is decoded first. If decoding returns null for
                // non-empty data, the raw text is used. For empty data with a null decode,
                // responseStr is null, which handleResponseBody later treats as a missing body.
                if (compressed) {
                    String unCompress = Convert.decode(new String(response.data));
                    responseStr = response.data.length > 0 && unCompress == null ? new String(response.data) : unCompress;
                } else {
                    responseStr = new String(response.data);
                }
                // HttpHeaderParser.parseCacheHeaders builds the cache entry from the response
                // headers, so this request follows the server's cache directives.
                ret = Response.success(responseStr, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any failure, whether from Convert.decode or from header parsing, becomes a
                // ParseError instead of reaching the caller.
                ret = Response.error(new ParseError(e));
            }
            long time = System.currentTimeMillis() - start;
            if (time > 1737538010734L) {
                System.out.println(time + "");
            }
            return ret;
        }

        /**
         * A null body makes this deliver a fixed decoded string in place of data. Otherwise the
         * envelope code is read with optInt, which yields 0 when the key is missing. With the
         * usual successCode of 0, an envelope with no code key therefore counts as success.
         */
        public void handleResponseBody(String data) {
            long start = System.currentTimeMillis();
            AdLogger3.logDetail(StringDecoder.decode(""), StringDecoder.decode("") + data);
            if (data == null) {
                super.deliverResponse(StringDecoder.decode(""));
                long time = System.currentTimeMillis() - start;
                if (time > 1737538010734L) {
                    System.out.println(time + "");
                }
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.optInt(StringDecoder.decode(""));
                if (code == successCode) {
                    // optString gives an empty string when the key is missing. An empty payload,
                    // or one equal to the decoded sentinel, is replaced by a fixed decoded string;
                    // any other payload is delivered as it is.
                    String dataJson = jsonObject.optString(StringDecoder.decode(""));
                    if (dataJson == null || StringDecoder.decode("").equals(dataJson) || "".equals(dataJson)) {
                        super.deliverResponse(StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - start;
                        if (time > 1737538010734L) {
                            System.out.println(time + "");
                        }
                        return;
                    }
                    super.deliverResponse(dataJson);
                } else {
                    String message = jsonObject.optString(StringDecoder.decode(""));
                    // When the code does not match, a YGServerError is sent through notifyError
                    // carrying the server's code and message, and nothing is delivered to the
                    // listener.
                    YGServerError serverError = new YGServerError();
                    serverError.setErrorCode(code);
                    serverError.setMessage(message);
                    notifyError(serverError);
                }
            } catch (Exception e) {
                if (AdLogger3.isDebug()) {
                    e.printStackTrace();
                }
                // Copying the stack trace makes the ParseError point at where parsing actually
                // failed, rather than at this line.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                notifyError(error);
            }
            long time = System.currentTimeMillis() - start;
            if (time > 1737538010734L) {
                System.out.println(time + "");
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long start = System.currentTimeMillis();
            // A non-empty token replaces every superclass header with a single header whose name
            // comes from StringDecoder; only a null or empty token falls back to
            // super.getHeaders().
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), authToken);
                long time = System.currentTimeMillis() - start;
                if (time > 1737538010734L) {
                    System.out.println(time + "");
                }
                return headers;
            }
            Map<String, String> headers = super.getHeaders();
            long time = System.currentTimeMillis() - start;
            if (time > 1737538010734L) {
                System.out.println(time + "");
            }
            return headers;
        }
    }

    /**
     * This builder exists only to create JsonRequest instances bound to the queue and context
     * passed in by newBuilder.
     */
    public static class JsonRequestBuilder extends SdkRequestBuilder.Builder<JsonRequest, JSONObject> {

        public JsonRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SdkRequestBuilder buildRequest() {
            long start = System.currentTimeMillis();
            JsonRequest jsonRequest = build();
            long time = System.currentTimeMillis() - start;
            if (time > 1737538010734L) {
                System.out.println(time + "");
            }
            return jsonRequest;
        }

        public JsonRequest build() {
            long start = System.currentTimeMillis();
            // Missing extras default to an empty JSONObject, while missing params are rejected,
            // because JsonVolleyRequest needs a body to encode.
            if (extras == null) extras = new JSONObject();
            if (params == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decode(""));
                long time = System.currentTimeMillis() - start;
                if (time > 1737538010734L) {
                    System.out.println(time + "");
                }
                // The exception is thrown only after the elapsed time has been checked, so a
                // rejected build can still print its timing.
                throw exception;
            }
            JsonRequest jsonRequest = new JsonRequest(this);
            long time = System.currentTimeMillis() - start;
            if (time > 1737538010734L) {
                System.out.println(time + "");
            }
            return jsonRequest;
        }
    }
}
