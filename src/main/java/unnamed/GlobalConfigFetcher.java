/*
 * Requests the global ad configuration in two ways. requestGlobalConfig sends a protobuf request
 * and converts the reply with AdConfigConverter before passing it on, while requestWithJson posts
 * a JSON body and passes the raw JSONObject to the caller. Both get their URL from encryptBody,
 * which combines the DeviceParams.getStatusGatedImei value, getPath and a per-call suffix through
 * DeviceParams.concatWithTimestamp. Both carry the support group packages and the click count,
 * plus BidReporter's custom data when it is ready, and both use method code 1 with the same
 * BackoffRetryPolicy arguments.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigFetcher extends BaseAdSource {

    private static final String DEFAULT_KEY = StringDecoder.decode("");

    public GlobalConfigFetcher(Context context) {
        super(context);
    }

    @Override
    public String getPath() {
        long startTime = System.currentTimeMillis();
        String path = StringDecoder.decode("");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538006675L) {
            System.out.println(cost + "");
        }
        return path;
    }

    public void requestGlobalConfig(Callbacks.ResponseListener<ConfigResponse> responseListener, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // The string from encryptBody is used as the request URL, not as a body.
        String path = encryptBody(StringDecoder.decode(""));

        // The UsageCounter click count is cast to int to fit the proto field.
        GlobalConfigBeanPb.Req.Builder reqBuilder = GlobalConfigBeanPb.Req.newBuilder()
                .setOperationCount((int) UsageCounter.getInstance().getClickCount())
                .addAllSupportGroupPackages(AppCore.getConfig().getSupportGroupPackages());
        // When BidReporter is not ready, the request goes out with no custom tag map.
        if (BidReporter.INSTANCE.isReady()) {
            reqBuilder.putAllCustomTagMap(BidReporter.INSTANCE.getConfigMap());
        }
        ProtoRequest request  =
                (ProtoRequest) ProtoRequest.newBuilder(
                                AppCore.getApplication(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                        .setRequest(reqBuilder.build())
                        .setUrl(path)
                        .setMethod(1)
                        .setSuccessListener(resp -> {
                            long innerStart = System.currentTimeMillis();
                            // A null listener is allowed: the response is then dropped and
                            // AdConfigConverter is not run.
                            if (responseListener != null) {
                                responseListener.onResponse(AdConfigConverter.convert(resp));
                            }
                            long innerCost = System.currentTimeMillis() - innerStart;
                            if (innerCost > 1737538006676L) {
                                System.out.println(innerCost + "");
                            }
                        })
                        .setErrorListener(errorListener)
                        .setRetryPolicy(new BackoffRetryPolicy(
                                10 * 1000, 1, 1f))
                        .build();
        request.execute();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538006676L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public String encryptBody(String path) {
        long startTime = System.currentTimeMillis();
        // getPath is called again here, so the URL prefix always follows the current getPath
        // result.
        String encryptBody = DeviceParams.concatWithTimestamp(
                DeviceParams.getStatusGatedImei(), getPath(), path);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538006675L) {
            System.out.println(cost + "");
        }
        return encryptBody;
    }

    public void requestWithJson(Callbacks.ResponseListener<JSONObject> responseListener, Callbacks.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String path = encryptBody(StringDecoder.decode(""));

        JSONObject json = null;

        // json is created before any put, so a JSONException leaves it holding whatever fields
        // were added before the failure, and the request is still sent with that partial body.
        try {
            json = new JSONObject();
            json.put(StringDecoder.decode(""),
                    AppCore.getConfig().getSupportGroupPackages());
            json.put(StringDecoder.decode(""), UsageCounter.getInstance().getClickCount());
            if (BidReporter.INSTANCE.isReady()) {
                // applyConfig writes BidReporter's data directly into the same json object that
                // becomes the body.
                BidReporter.INSTANCE.applyConfig(json);
            }
        } catch (JSONException e1) { }
        JsonRequest jsonRequest = (JsonRequest) JsonRequest.newBuilder(AppCore.getApplication())
                .setUrl(path)
                .setJsonBody(json)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .setRetryPolicy(new BackoffRetryPolicy(
                        10 * 1000, 1, 1f))
                .build();
        jsonRequest.execute();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1737538006676L) {
            System.out.println(cost + "");
        }
    }
}
