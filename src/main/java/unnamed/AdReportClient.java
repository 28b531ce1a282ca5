/*
 * Sends three kinds of report to a server: a bare error code, an SDK code with its message, and a
 * device profile. Each builds its URL through buildUrl, fills a JSONObject and sends it through a
 * request builder with a retry count of one. The two error reports only log the outcome in their
 * own callbacks. reportDevice hands the caller's listeners straight to a JsonRequest. An exception
 * while building or starting any request is printed and swallowed, so callers learn nothing from
 * the return.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportClient extends BaseAdSource {

    public AdReportClient(Context context) {
        super(context);
    }

    /**
     * Fire-and-forget: the result is only logged, and nothing reaches the caller whether the
     * request succeeds or fails.
     */
    public void reportCode(int errorCode) {
        long startTime;
        startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), errorCode);

            // newRequest comes from BaseAdSource; the success and error lambdas only log, so the
            // body and URL are the only inputs that change what the server sees.
            newRequest()
                    .setUrl(url)
                    .setBody(body)
                    .onSuccess(response -> {
                        long callbackStart;
                        callbackStart = System.currentTimeMillis();
                        AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        long callbackElapsed = System.currentTimeMillis() - callbackStart; if (callbackElapsed > 1737538006944L) { System.out.println(callbackElapsed + ""); };
                    })
                    .onError(error -> {
                        long callbackStart;
                        callbackStart = System.currentTimeMillis();
                        AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        long callbackElapsed = System.currentTimeMillis() - callbackStart; if (callbackElapsed > 1737538006944L) { System.out.println(callbackElapsed + ""); };
                    })
                    .setRetryCount(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006944L) { System.out.println(elapsed + ""); };
    }

    /**
     * Like reportCode, but both outcomes are also recorded through logErrorCode, and the last
     * argument tells them apart: true on success, false on failure.
     */
    public void reportError(int sdkCode, String errorMsg) {
        long startTime;
        startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(StringDecoder.decode(""), sdkCode);
            jsonBody.put(StringDecoder.decode(""), errorMsg);

            newRequest()
                    .setUrl(url)
                    .setBody(jsonBody)
                    .onSuccess(response -> {
                        long callbackStart;
                        callbackStart = System.currentTimeMillis();
                        // The message is built by joining decoded pieces with sdkCode and
                        // errorMsg, so a null errorMsg appears as the text "null".
                        AdLogger2.log(StringDecoder.decode(""),
                                StringDecoder.decode("") + sdkCode +
                                        StringDecoder.decode("") + errorMsg +
                                        StringDecoder.decode(""));
                        AdLogger2.logErrorCode(sdkCode, errorMsg, false, true);
                        long callbackElapsed = System.currentTimeMillis() - callbackStart; if (callbackElapsed > 1737538006944L) { System.out.println(callbackElapsed + ""); };
                    })
                    .onError(error -> {
                        long callbackStart;
                        callbackStart = System.currentTimeMillis();
                        AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        AdLogger2.logErrorCode(sdkCode, errorMsg, false, false);
                        long callbackElapsed = System.currentTimeMillis() - callbackStart; if (callbackElapsed > 1737538006944L) { System.out.println(callbackElapsed + ""); };
                    })
                    .setRetryCount(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006944L) { System.out.println(elapsed + ""); };
    }

    /**
     * buildUrl reads this for every report, so changing it redirects all three requests at once.
     */
    @Override
    public String getBaseUrl() {
        long startTime;
        startTime = System.currentTimeMillis();
        String __retval = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006944L) { System.out.println(elapsed + ""); };
        return __retval;
    }

    /**
     * Gathers device fields into one body and passes listener and errorListener to the request
     * unchanged. If anything throws before execute, the exception is printed and neither listener
     * is ever called.
     */
    public void reportDevice(Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        long startTime;
        startTime = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject body = new JSONObject();
            String ua = DeviceInfo2.getUserAgent();
            String propsInfo = DeviceInfo2.getSystemProperty();
            // The user agent and property string are added only when non-empty, so those keys are
            // absent rather than blank. The single-argument URLEncoder.encode uses the platform
            // default charset.
            if (!TextUtils.isEmpty(ua)) {
                body.put(StringDecoder.decode(""), URLEncoder.encode(ua));
            }
            if (!TextUtils.isEmpty(propsInfo)) {
                body.put(StringDecoder.decode(""), URLEncoder.encode(propsInfo));
            }
            // The install time and the developer mode and ADB flags are added unconditionally,
            // unlike the fields above and below.
            long installTime=DeviceInfo2.getInstallTime(context);
            body.put(StringDecoder.decode(""), installTime);

            boolean isDevMode = DeviceInfo2.isDevModeEnabled(context);
            body.put(StringDecoder.decode(""), isDevMode);

            boolean isAdbEnabled = DeviceInfo2.isAdbEnabled(context);
            body.put(StringDecoder.decode(""), isAdbEnabled);
            body.put(StringDecoder.decode(""), DeviceParams.getStatusGatedSerial());

            // SIM readiness is sent only when the channel policy does not allow.
            if (!ChannelChecker2.ChannelPolicy.isAllowed()) {
                boolean hasSim = DeviceInfo2.isSimCardReady();
                body.put(StringDecoder.decode(""), hasSim);
            }
            // The selected host goes in as a one-element array, and only when the channel does not
            // match and the host is non-empty.
            if (!ChannelChecker2.ChannelPolicy.isMatchedChannel()) {
                String selectedDomain = ConfigManager2.getInstance().getSelectedHost();
                if (!TextUtils.isEmpty(selectedDomain)) {
                    JSONArray domainList = new JSONArray();
                    domainList.put(selectedDomain);
                    body.put(StringDecoder.decode(""), domainList);
                }
            }

            AdLogger2.log(StringDecoder.decode(""), StringDecoder.decode("") + body.toString());

            // The builder result is cast to JsonRequest; if build returned another type the
            // ClassCastException would be caught below and nothing sent.
            JsonRequest request = (JsonRequest) JsonRequest.newBuilder(context)
                    .setUrl(url)
                    .setBody(body)
                    .setListener(listener)
                    .setErrorListener(errorListener)
                    .setRetryCount(1)
                    .build();
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006944L) { System.out.println(elapsed + ""); };
    }

    /**
     * Joins the identifier from DeviceParams.getStatusGatedOaid, the base URL and the path through
     * DeviceParams.concatWithTimestamp, so every report URL goes through the same helper.
     */
    @Override
    public String buildUrl(String path) {
        long startTime;
        startTime = System.currentTimeMillis();
        String __retval = DeviceParams.concatWithTimestamp(DeviceParams.getStatusGatedOaid(), getBaseUrl(), path);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538006944L) { System.out.println(elapsed + ""); };
        return __retval;
    }
}
