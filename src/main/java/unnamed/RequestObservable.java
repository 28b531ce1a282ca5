/*
 * Builder setters only record values, and build copies them into a final object. Each execute then
 * builds a new Volley StringRequest and adds it to the queue that DeviceInfo4.createQueue returns
 * for the stored context, so one built object can send the same GET again. The different names for
 * each step are plain aliases of one another: request and subscribe call execute, and observeMain
 * calls build.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.function.Consumer;

/**
 * 对一个地址发 GET（竞价的竞胜/竞败、曝光通知等）：应答交给成功回调，失败交给失败回调，都在主线程。
 * 调用方有三种写法：create/load/map/onError/build/execute、builder/url/success/fail/build/request、
 * getInstance/request/success/error/observeMain/subscribe。
 */
public class RequestObservable {
    private final Context context;
    private final String url;
    private final Consumer<String> onSuccess;
    private final Consumer<VolleyError> onFailure;

    private RequestObservable(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.onSuccess = builder.onSuccess;
        this.onFailure = builder.onFailure;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static Builder builder(Context context) {
        return create(context);
    }

    /**
     * Returns a new Builder on every call, exactly like create; no instance is kept.
     */
    public static Builder getInstance(Context context) {
        return create(context);
    }

    public void execute() {
        // Either callback may be left unset. The null checks then ignore that outcome instead of
        // failing inside Volley's callback.
        DeviceInfo4.createQueue(context).add(new StringRequest(Request.Method.GET, url, response -> {
            if (onSuccess != null) {
                onSuccess.accept(response);
            }
        }, error -> {
            if (onFailure != null) {
                onFailure.accept(error);
            }
        }));
    }

    public void request() {
        execute();
    }

    public void subscribe() {
        execute();
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Consumer<String> onSuccess;
        private Consumer<VolleyError> onFailure;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * load, url and request all write the same field, so whichever is called last wins.
         */
        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder url(String url) {
            return load(url);
        }

        public Builder request(String url) {
            return load(url);
        }

        /**
         * map does not change the response. It only stores the consumer that receives the raw
         * response text.
         */
        public Builder map(Consumer<String> onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Builder success(Consumer<String> onSuccess) {
            return map(onSuccess);
        }

        public Builder onError(Consumer<VolleyError> onFailure) {
            this.onFailure = onFailure;
            return this;
        }

        public Builder fail(Consumer<VolleyError> onFailure) {
            return onError(onFailure);
        }

        public Builder error(Consumer<VolleyError> onFailure) {
            return onError(onFailure);
        }

        public RequestObservable build() {
            return new RequestObservable(this);
        }

        // Volley 的应答本就在主线程交付
        public RequestObservable observeMain() {
            return build();
        }
    }
}
