/*
 * Sends protobuf messages over Volley and turns the replies back into protobuf objects.
 * `newBuilder` fixes the reply type through a prototype, and `setRequestMessage` supplies the
 * body. `build` then yields a `ProtoRequest`, whose `buildRequest` wraps everything in a
 * `ProtobufRequest`. That inner request keeps the raw reply bytes from parsing and decodes them
 * only in `deliverResponse`, either as the message itself or from an envelope with a status code.
 * The result goes out through `logResponse` or `logError`, which log in debug builds and then
 * forward to the outer `listener` or `errorListener`.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtoRequest<T extends Message> extends SdkRequestBuilder<ProtoRequest<T>, T> {
    /**
     * Holds the same object as the builder's `payload`, cast to `Message`; it is serialized as the
     * HTTP body and printed as JSON in debug logs.
     */
    private final Message requestMessage;

    /**
     * Only its type matters: `newBuilderForType` on it creates the builder that each reply is
     * merged into.
     */
    private final T responsePrototype;

    /**
     * When true, reply bytes are the message itself; when false, they are parsed as a
     * `NetProtobuf.Response` envelope first.
     */
    private boolean binaryBody;

    /**
     * Reads the builder's private fields through its static accessors, because `build` passes the
     * whole builder here.
     */
    public ProtoRequest(Builder<T> builder) {
        super(builder);
        requestMessage = Builder.getRequestMessage(builder);
        responsePrototype = (T) Builder.getResponsePrototype(builder);
        binaryBody = Builder.isBinaryBody(builder);
        mode = 0;
    }

    /**
     * The builder gets its queue from `DeviceInfo4.createQueue(context)`; the prototype's type
     * becomes `T` for every reply of the request.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T prototype) {
        return Builder.withResponsePrototype(new Builder<T>(context, DeviceInfo4.createQueue(context)), prototype);
    }

    @Override
    public Request<?> buildRequest(String authToken, JSONObject params) {
        // Both wrappers keep `authToken` so the log lines can show it next to the reply; `params`
        // is not used in this method.
        Callbacks.ResponseListener responseListener = (Callbacks.ResponseListener<Message>) (response) -> logResponse(authToken, response);
        Callbacks.ErrorListener responseErrorListener = (error) -> logError(authToken, error);
        Request<?> request = new ProtobufRequest<>(method, this.url, authToken, requestMessage, responsePrototype, binaryBody, responseListener, responseErrorListener);
        // A caller-set policy wins; otherwise a `BackoffRetryPolicy` built with 10000, 1 and 1.0F
        // is applied.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new BackoffRetryPolicy(10000, 1, 1.0F));
        }
        if (LogUtils.isDebug()) {
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            // `payload` and `requestMessage` are the same object, so the else branch runs only
            // when both are null, and then prints an empty string.
            if (payload != null) {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + payload.toString());
            } else {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            }
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + authToken);
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return request;
    }

    /**
     * Success path for every reply of this request: it logs in debug builds, then always hands the
     * parsed message to the outer listener when one is set.
     */
    private void logResponse(String authToken, Message responseObject) {
        if (LogUtils.isDebug()) {
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + authToken);
            // The reply is printed as JSON only when it is non-null and its simple class name
            // matches neither decoded name; otherwise a fixed line is logged instead.
            if (responseObject != null && !responseObject.getClass().getSimpleName().equals(StringDecoder.decode("")) && !responseObject.getClass().getSimpleName().equals(StringDecoder.decode(""))) {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(responseObject));
            } else {
                LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (listener != null)
            ((Callbacks.ResponseListener) listener).onResponse(responseObject);
    }

    /**
     * Error path, mirroring `logResponse`: a null error logs an empty message, and the error is
     * forwarded only when `errorListener` is set.
     */
    private void logError(String authToken, VolleyError error) {
        if (LogUtils.isDebug()) {
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + this.url);
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + ((requestMessage != null) ? JsonFormat.printToString(requestMessage) : ""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + authToken);
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode("") + ((error != null) ? error.getMessage() : ""));
            LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorListener != null)
            errorListener.onErrorResponse(error);
    }

    /**
     * Typed as `byte[]` so that parsing keeps the raw body untouched; decoding, status checks and
     * listener calls all happen at delivery time.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {

        public static final int DEFAULT_FLAGS = 0;

        /**
         * Guards only the read of `listener` in `deliverBytes`; the callback itself runs outside
         * the lock.
         */
        private final Object lock = new Object();

        private final String authToken;

        private final Callbacks.ResponseListener<T> listener;

        private final MessageLite requestBody;

        private final T prototype;

        private final boolean binary;

        public ProtobufRequest(int method, String url, String authToken, MessageLite requestBody, T prototype, boolean binary, Callbacks.ResponseListener<T> listener, @Nullable Callbacks.ErrorListener errorListener) {
            // Volley's base `Request` keeps `errorListener` and calls it from `deliverError`,
            // which this class uses for server and parse errors.
            super(method, url, errorListener);
            this.authToken = authToken;
            this.requestBody = requestBody;
            this.listener = listener;
            this.prototype = prototype;
            this.binary = binary;
        }

        // Binary responses carry the message bytes directly; otherwise they are wrapped in a NetProtobuf.Response envelope.
        public void handleResponseBytes(byte[] data) {
            try {
                if (binary) {
                    ByteString responseString = ByteString.copyFrom(data);
                    deliverBytes(responseString);
                } else {
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(data);
                    if (LogUtils.isDebug()) {
                        // Integer division into thousands of bytes. For example, 7999 bytes gives
                        // 7, so the whole envelope is printed; 8000 bytes gives 8, so only that
                        // count is logged.
                        int length = response.getData().size() / 1000;
                        if (length <= 7) {
                            LogUtils.logDetail(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
                        } else {
                            LogUtils.logDetail(StringDecoder.decode(""), StringDecoder.decode("") + length + StringDecoder.decode(""));
                        }
                    }
                    // Code 0 is treated as success; any other code becomes a `YGServerError`
                    // carrying the envelope's code and message instead of a parsed reply.
                    if (response.getCode() == 0) {
                        deliverBytes(response.getData());
                    } else {
                        YGServerError serverError = new YGServerError();
                        serverError.setErrorCode(response.getCode());
                        serverError.setMessage(response.getMsg());
                        deliverError(serverError);
                    }
                }
            } catch (Throwable tr) {
                if (LogUtils.isDebug())
                    tr.printStackTrace();
                ParseError parseError = new ParseError(tr);
                parseError.setStackTrace(tr.getStackTrace());
                deliverError(parseError);
            }
        }

        @Override
        public void deliverResponse(byte[] response) {
            handleResponseBytes(response);
        }

        /**
         * With no listener the bytes are not even parsed. Otherwise they are merged into a fresh
         * builder of the prototype's type; an `InvalidProtocolBufferException` propagates to the
         * catch in `handleResponseBytes`.
         */
        private void deliverBytes(ByteString responseStr) throws InvalidProtocolBufferException {
            Callbacks.ResponseListener<T> tmp = null;
            if (listener != null) {
                synchronized (lock) {
                    tmp = listener;
                }
                tmp.onResponse((T) prototype.newBuilderForType().mergeFrom(responseStr).build());
            }
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public byte[] getBody() {
            if (requestBody != null)
                return requestBody.toByteArray();
            return null;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), authToken);
                return headers;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }
    }

    /**
     * `setRequestMessage` stores the message both in its own field and in the inherited `payload`;
     * `build` and `getRequestMessage` read `payload`.
     */
    public static class Builder<T extends Message> extends SdkRequestBuilder.BaseBuilder<ProtoRequest<T>, T> {
        private T responsePrototype;

        private Message requestMessage;

        private boolean binaryBody = false;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * These raw-typed static helpers let `newBuilder` and the `ProtoRequest` constructor reach
         * private fields without matching generic types.
         */
        public static Builder withResponsePrototype(Builder builder, Message prototype) {
            return builder.setResponsePrototype(prototype);
        }

        private Builder<T> setResponsePrototype(T prototype) {
            responsePrototype = prototype;
            return this;
        }

        public static boolean isBinaryBody(Builder builder) {
            return builder.binaryBody;
        }

        public static Message getResponsePrototype(Builder builder) {
            return builder.responsePrototype;
        }

        public static Message getRequestMessage(Builder builder) {
            return (Message) builder.payload;
        }

        /**
         * Switches replies to the non-envelope mode used in `handleResponseBytes`.
         */
        public Builder<T> useCustomProtocol() {
            binaryBody = true;
            return this;
        }

        /**
         * `setRequestMessage` must be called first, since a null `payload` throws
         * `IllegalArgumentException`; missing `params` default to an empty `JSONObject`.
         */
        public ProtoRequest<T> build() {
            if (params == null)
                params = new JSONObject();
            if (payload == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            } else {
                return new ProtoRequest<>(this);
            }
        }

        /**
         * The message type `M` is independent of the reply type `T`, so a request and its reply
         * can be different protobuf types.
         */
        public <M extends Message> Builder<T> setRequestMessage(M requestMessage) {
            this.requestMessage = requestMessage;
            payload = requestMessage;
            return this;
        }

        @Override
        public SdkRequestBuilder buildRequest() {
            return build();
        }
    }
}
