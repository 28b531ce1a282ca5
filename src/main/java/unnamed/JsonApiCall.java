/*
 * Configures and issues JSON requests through Volley. A Builder collects the URL, method,
 * parameters, retry settings and listeners, and build passes the Builder to the constructor. The
 * constructor hands the helper to ApiRequestSender and installs an inherited listener that sends
 * each delivered response to a response listener and a cache listener. buildRequest wraps the
 * inherited method, url and params in an ApiJsonRequest whose callbacks go through onSuccess or
 * onError, which log the call and then forward it. Most methods time themselves and print the
 * elapsed milliseconds only when a fixed threshold is exceeded.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiListeners.ErrorListener;
import unnamed.ApiListeners.ResponseListener;

public final class JsonApiCall extends ApiRequestSender {
  private final ResponseListener<JSONObject> responseListener;
  /**
   * Set by buildBody to the body the base class builds. handleResponse gives this value, not the
   * delivered response, to the response listener, so that listener gets null if buildBody has not
   * run yet.
   */
  private JSONObject lastResponse;
  private final ResponseListener<JSONObject> cacheListener;

  /**
   * super must get the helper first. The two listener fields are assigned before the wrapper is
   * installed, and the wrapper reads them at delivery time, so a listener left null is simply
   * skipped.
   */
  public JsonApiCall(Builder builder) {
    super(Builder.getHelper(builder));
    cacheListener = Builder.getCacheListener(builder);
    responseListener = Builder.getResponseListener(builder);
    listener =
        new ResponseListener() {
          // The response listener runs first and receives lastResponse. The cache listener then
          // receives the response actually delivered, so the two listeners can see different
          // objects.
          public void handleResponse(JSONObject response) {
            long start = System.currentTimeMillis();
            if (JsonApiCall.getResponseListener(JsonApiCall.this) != null) {
              JsonApiCall.getResponseListener(JsonApiCall.this)
                  .onResponse(JsonApiCall.getLastResponse(JsonApiCall.this));
            }
            if (JsonApiCall.getCacheListener(JsonApiCall.this) != null) {
              JsonApiCall.getCacheListener(JsonApiCall.this).onResponse(response);
            }
            long end = System.currentTimeMillis(); if (end - start > 1737538003208L) System.out.println(end - start);
          }

          @Override
          public void onResponse(Object response) {
            long start = System.currentTimeMillis();
            handleResponse((JSONObject) response);
            long end = System.currentTimeMillis(); if (end - start > 1737538003208L) System.out.println(end - start);
          }
        };
  }

  /**
   * Most setters forward straight into the shared RequestSenderBuilder. Only the response and
   * cache listeners are kept in this builder's own fields. Every setter returns this, so calls can
   * be chained before build.
   */
  public static class Builder {

    private final RequestSenderBuilder helper;
    private ResponseListener<JSONObject> responseListener;
    private ResponseListener<JSONObject> cacheListener;

    public Builder(Context context) {
      this.helper = ApiRequestSender.newBuilder(context);
    }

    /**
     * These static accessors are used by the JsonApiCall constructor. They return whatever is
     * currently set, or null if the matching setter was never called.
     */
    public static RequestSenderBuilder getHelper(Builder builder) {
      long start = System.currentTimeMillis();
      RequestSenderBuilder helper = builder.helper;
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return helper;
    }

    public static ResponseListener<JSONObject> getResponseListener(Builder builder) {
      long start = System.currentTimeMillis();
      ResponseListener<JSONObject> listener = builder.responseListener;
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return listener;
    }

    public static ResponseListener<JSONObject> getCacheListener(Builder builder) {
      long start = System.currentTimeMillis();
      ResponseListener<JSONObject> listener = builder.cacheListener;
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return listener;
    }

    public Builder setParams(JSONObject params) {
      long start = System.currentTimeMillis();
      helper.setParams(params);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    /**
     * The argument is stored as the URL on the helper. The tag later passed to buildRequest is a
     * separate value and is not set here.
     */
    public Builder setTag(String tag) {
      long start = System.currentTimeMillis();
      helper.setUrl(tag);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    public Builder setErrorListener(ErrorListener errorListener) {
      long start = System.currentTimeMillis();
      helper.setErrorListener(errorListener);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    public Builder setRetryCount(int count) {
      long start = System.currentTimeMillis();
      helper.setRetryCount(count);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    public Builder setCacheListener(ResponseListener<JSONObject> cacheListener) {
      long start = System.currentTimeMillis();
      this.cacheListener = cacheListener;
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    public Builder setMethod(int method) {
      long start = System.currentTimeMillis();
      helper.setMethod(method);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    /**
     * The array goes to setParamArray on the helper. When that array is non-null, buildRequest
     * logs it instead of params.
     */
    public Builder addItems(JSONArray array) {
      long start = System.currentTimeMillis();
      helper.setParamArray(array);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    public Builder setRetryPolicy(BackoffRetryPolicy retryPolicy) {
      long start = System.currentTimeMillis();
      helper.setRetryPolicy(retryPolicy);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    public Builder setResponseListener(ResponseListener<JSONObject> listener) {
      long start = System.currentTimeMillis();
      this.responseListener = listener;
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return this;
    }

    /**
     * Each call creates a new JsonApiCall from the same helper and listeners.
     */
    public JsonApiCall build() {
      long start = System.currentTimeMillis();
      JsonApiCall call = new JsonApiCall(this);
      long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
      return call;
    }
  }

  @Override
  public JSONObject buildBody() {
    long start = System.currentTimeMillis();
    // The base class's body is recorded in lastResponse before it is returned. This is the object
    // the response listener receives later.
    JSONObject body = lastResponse = super.buildBody();
    long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
    return body;
  }

  /**
   * Logs method, url, params, tag and response, using an empty string when params or response is
   * null. It then forwards the response to the listener installed by the constructor, if one is
   * set.
   */
  private void onSuccess(String tag, JSONObject response) {
    long start = System.currentTimeMillis();
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode(""));
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode(""));
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode("") + method);
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode("") + url);
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode("")
            + (params != null ? params.toString() : ""));
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode("") + tag);
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode("") + (response != null ? response.toString() : ""));
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode(""));

    if (listener != null) {
      listener.onResponse(response);
    }
    long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
  }

  /**
   * Works like onSuccess but logs the error message and forwards to the inherited errorListener. A
   * null error logs an empty message and is still passed on.
   */
  private void onError(String tag, VolleyError error) {
    long start = System.currentTimeMillis();
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode(""));
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode(""));
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode("") + method);
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode("") + url);
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode("")
            + (params != null ? params.toString() : ""));
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode("") + tag);
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode("")
            + (error != null ? error.getMessage() : ""));
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode(""));
    if (errorListener != null) {
      errorListener.onError(error);
    }
    long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
  }

  @Override
  public Request<?> buildRequest(String tag, JSONObject params) {
    long start = System.currentTimeMillis();
    // Both lambdas capture tag, so the logs from onSuccess and onError can name the request.
    // retryCount goes into the request constructor, separately from the retry policy set just
    // below.
    Request<JSONObject> request =
        new ApiJsonRequest(
            method,
            url,
            params,
            tag,
            response -> {
              this.onSuccess(tag, response);
            },
            error -> {
              this.onError(tag, error);
            },
            retryCount);
    // A policy set through the builder takes precedence. Otherwise each request gets its own newly
    // built default policy, so requests on that path never share one policy instance.
    if (retryPolicy != null) {
      request.setRetryPolicy(retryPolicy);
    } else {
      request.setRetryPolicy(new BackoffRetryPolicy(30000, 0, 1f));
    }
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode(""));
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode(""));
    AdLogger3.log(StringCodec.decode(""),
        StringCodec.decode("") + method);
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode("") + url);
    // The logged body is paramArray when it is present; otherwise it is params, with an empty
    // string when params is null.
    if (paramArray != null) {
      AdLogger3.log(StringCodec.decode(""),
          StringCodec.decode("") + paramArray.toString());
    } else {
      AdLogger3.log(StringCodec.decode(""),
          StringCodec.decode("")
              + (this.params != null ? this.params.toString() : ""));
    }
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode("") + tag);
    AdLogger3.log(StringCodec.decode(""), StringCodec.decode(""));
    long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
    return request;
  }

  /**
   * The constructor's wrapper calls this and the next getter on every delivery. Both fields are
   * final, so the wrapper always sees the values fixed at construction.
   */
  public static ResponseListener<JSONObject> getResponseListener(JsonApiCall call) {
    long start = System.currentTimeMillis();
    ResponseListener<JSONObject> listener = call.responseListener;
    long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
    return listener;
  }

  public static ResponseListener<JSONObject> getCacheListener(JsonApiCall call) {
    long start = System.currentTimeMillis();
    ResponseListener<JSONObject> listener = call.cacheListener;
    long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
    return listener;
  }

  /**
   * Unlike the listener fields, lastResponse changes on every buildBody call, so this returns the
   * most recent body, or null before the first one.
   */
  public static JSONObject getLastResponse(JsonApiCall call) {
    long start = System.currentTimeMillis();
    JSONObject response = call.lastResponse;
    long end = System.currentTimeMillis(); if (end - start > 1737538003209L) System.out.println(end - start);
    return response;
  }
}
