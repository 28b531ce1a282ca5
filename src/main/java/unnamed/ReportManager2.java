/*
 * Sends event reports and fetches JSON data from a server, building every URL through sign, which
 * combines the server host from DeviceParams, this class's fixed endpoint and a per-call path or
 * query. sendReport posts a small JSON body through the request builder inherited from
 * BaseAdSource and only logs the outcome. fetchData issues a request through RequestQueue2 and
 * hands its caller either the response's data object or an error. A shared instance is reached
 * through getInstance, which delegates to a nested holder class.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager2 extends BaseAdSource {



    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, on its first
     * getInstance call, and JVM class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final ReportManager2 instance = new ReportManager2();

        private InstanceHolder() {
        }

        public static ReportManager2 getInstance() {
            long start = System.currentTimeMillis();
            ReportManager2 result = instance;
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 1737538007027L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Public, so more instances can exist beside the shared one; each passes the application
     * context from AppCore to BaseAdSource.
     */
    public ReportManager2() {
        super(AppCore.getApplication());
    }

    public static ReportManager2 getInstance() {
        long start = System.currentTimeMillis();
        ReportManager2 result = InstanceHolder.getInstance();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538007028L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void sendReport(String eventName, String alias, String ec) {
        long start = System.currentTimeMillis();
        // Reporting is skipped while the AppCore config is disabled; nothing is kept for later.
        if (!AppCore.getConfig().isEnabled()) {
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 1737538007028L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The URL is built before the try block, so an exception from sign is not caught here.
        String url = sign(StringDecoder.decode(""));
        try {
            JSONObject obj = new JSONObject();
            // JSONObject.put removes the key when the value is null, so a null event name or ec
            // leaves that field out; alias is added only when non-empty.
            obj.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(alias)) {
                obj.put(StringDecoder.decode(""), alias);
            }
            obj.put(StringDecoder.decode(""), ec);
            // Sent with a retry count of 1; any exception while building the body or the request,
            // such as a JSONException from put, is printed and swallowed.
            newRequest()
                    .setUrl(url)
                    .setBody(obj)
                    .onSuccess(response -> {
                        // Success and failure are only logged; callers of sendReport receive no
                        // result.
                        long callbackStart = System.currentTimeMillis();
                        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        long callbackEnd = System.currentTimeMillis();
                        long callbackElapsed = callbackEnd - callbackStart;
                        if (callbackElapsed > 1737538007028L) {
                            System.out.println(callbackElapsed + "");
                        }
                    })
                    .onError(error -> {
                        long callbackStart = System.currentTimeMillis();
                        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        long callbackEnd = System.currentTimeMillis();
                        long callbackElapsed = callbackEnd - callbackStart;
                        if (callbackElapsed > 1737538007028L) {
                            System.out.println(callbackElapsed + "");
                        }
                    })
                    .setRetryCount(1)
                    .build()
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538007028L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 请求api接口
     *
     * @return string
     */
    @Override
    public String getEndpoint() {
        long start = System.currentTimeMillis();
        // Fixed path segment passed to sign together with the host and the per-call data.
        String endpoint = StringDecoder.decode("");
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538007028L) {
            System.out.println(elapsed + "");
        }
        return endpoint;
    }

    @Override
    public String sign(String data) {
        long start = System.currentTimeMillis();
        // Hands host, endpoint and data to DeviceParams.concatWithTimestamp in that order;
        // sendReport and fetchData both build their URLs here.
        String signed = DeviceParams.concatWithTimestamp(DeviceParams.getServerHost(), getEndpoint(), data);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538007028L) {
            System.out.println(elapsed + "");
        }
        return signed;
    }

    public void fetchData(String filter1,
                          final Callbacks.ResponseListener<JSONObject> usl,
                          final Callbacks.ErrorListener uel) {
        long start = System.currentTimeMillis();
        // The session key is preferred; the device id is used only when the session key is null or
        // empty.
        String keyvalue = TextUtils.isEmpty(AppCore.getSessionKey()) ? AppCore.getDeviceId() : AppCore.getSessionKey();
        String text = StringDecoder.decode("") +
                AppCore.getConfig().getAppId() +
                StringDecoder.decode("") + keyvalue;
        // The filter is appended with its own decoded prefix only when non-empty; otherwise the
        // query ends after the identifier.
        if (!TextUtils.isEmpty(filter1)) {
            text += StringDecoder.decode("") + filter1;
        }
        ((RequestQueue2) RequestQueue2.getInstance(AppCore.getApplication())
                .url(sign(text))
                .onSuccess(rsp -> {

                    long callbackStart = System.currentTimeMillis();
                    try {
                        // Only a body that parses and contains the data object reaches usl, which
                        // receives that inner object without its wrapper.
                        JSONObject jsonObject = new JSONObject(rsp);
                        JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(""));
                        if (data != null) {
                            usl.onResponse(data);
                            long callbackEnd = System.currentTimeMillis();
                            long callbackElapsed = callbackEnd - callbackStart;
                            if (callbackElapsed > 1737538007028L) {
                                System.out.println(callbackElapsed + "");
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        // a malformed body is reported like a missing data object
                    }
                    // A missing data object and an unparsable body both end here with one
                    // VolleyError carrying a fixed decoded message, so each success response
                    // reaches exactly one of the two listeners.
                    uel.onErrorResponse(new VolleyError(
                            StringDecoder.decode("")));
                    long callbackEnd = System.currentTimeMillis();
                    long callbackElapsed = callbackEnd - callbackStart;
                    if (callbackElapsed > 1737538007028L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .onError(e -> {

                    long callbackStart = System.currentTimeMillis();
                    // Transport errors are passed to the caller unchanged.
                    uel.onErrorResponse(e);
                    long callbackEnd = System.currentTimeMillis();
                    long callbackElapsed = callbackEnd - callbackStart;
                    if (callbackElapsed > 1737538007028L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .build())
                .send();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1737538007028L) {
            System.out.println(elapsed + "");
        }
    }
}
