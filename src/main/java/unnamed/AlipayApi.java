/*
 * Wraps the Alipay SDK's AuthTask and PayTask behind AuthPayApi. checkAuth returns the stored user
 * id when UserService reports a login. Otherwise requestAuth asks the server for an auth info
 * string through the AuthRequester built in init, and startAuth posts doAuth, which runs authV2
 * and then has the server verify the returned token before the caller hears of success. pay posts
 * doPay, which runs payV2, maps its status onto the callback and hands non-success responses to
 * parsePayResponse. Outcomes are sent as JSON events through AppCore.sendEvent by reportLog and
 * reportAuthStatus, and init must run before any auth or pay call because requester is created
 * there.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayApi extends BaseBuyService implements AuthPayApi {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Created in init and null until then, so requestAuth, doAuth's token verification and
     * parsePayResponse all depend on init having run first.
     */
    private AuthRequester requester;
    /**
     * Wall-clock milliseconds of the last server auth request that requestAuth sent; zero means
     * none has been sent yet.
     */
    private long lastAuthTime;


    // 解析客户端返回的支付结果
    private void parsePayResponse(String payRespInfo, String author) {
        long sstartMillis = System.currentTimeMillis();
        // Null or empty input skips parsing. Otherwise the JSON must hold a nested object under a
        // decoded key whose string code is compared with a decoded value, and the raw text is
        // saved with author only when the code differs.
        if (!TextUtils.isEmpty(payRespInfo)) {
            try {
                JSONObject obj = new JSONObject(payRespInfo);
                JSONObject responseObject = obj.getJSONObject(StringDecoder.decode(""));
                String code = responseObject.getString(StringDecoder.decode(""));
                if (!StringDecoder.decode("").equals(code)) {
                    requester.saveResponse(payRespInfo, author);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key ends here with only a printed stack trace, so
                // nothing is saved.
                e.printStackTrace();
            }
        }
        {
            // Elapsed time is printed only when it exceeds the fixed threshold constant; the
            // measurement never changes the method's result or side effects.
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * Notifies the caller first, then sends a type-3 log event with the message and no user id or
     * token; onAuthResponse and onAuthError report their failures through here.
     */
    private void failCallback(String errMsg, AuthCallback callback) {
        long sstartMillis = System.currentTimeMillis();
        callback.onFail(errMsg);
        reportLog(3, errMsg, null, null);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * The event carries the type, the message and one constant decoded field. User id and token
     * are added only when non-empty, so null and "" both leave them out. Types used in this class
     * are 1 before the auth task starts, 2 when auth returns its success code, and 3 on failures.
     */
    private void reportLog(int type, String errMsg, String ali_user_id, String token) {
        long sstartMillis = System.currentTimeMillis();
        //log报告操作
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), type);
            object.put(StringDecoder.decode(""), errMsg);
            object.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(ali_user_id)) {
                object.put(StringDecoder.decode(""), ali_user_id);
            }
            if (!TextUtils.isEmpty(token)) {
                object.put(StringDecoder.decode(""), token);
            }
        } catch (JSONException e) {
            // A JSONException only prints, and whatever was already put is still sent below.
            e.printStackTrace();
        }
        AppCore.sendEvent(StringDecoder.decode(""), object);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * Same shape as reportLog but without the type and constant field. The boolean is true from
     * checkAuth's logged-in path and from handleSuccess, and false from handleError.
     */
    private void reportAuthStatus(boolean isHuaKai, String errMsg, String ali_user_id, String token) {
        long sstartMillis = System.currentTimeMillis();
        //鉴权状态报告
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), isHuaKai);
            object.put(StringDecoder.decode(""), errMsg);
            if (!TextUtils.isEmpty(ali_user_id)) {
                object.put(StringDecoder.decode(""), ali_user_id);
            }
            if (!TextUtils.isEmpty(token)) {
                object.put(StringDecoder.decode(""), token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppCore.sendEvent(StringDecoder.decode(""), object);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    // 鉴权请求结果处理
    private void onAuthResponse(boolean force, Activity activity, AuthCallback callback, JSONObject response) {
        long sstartMillis = System.currentTimeMillis();
        try {
            // A null response or a reply without the decoded field fails through failCallback.
            // Otherwise the field is decoded by StringCodec, and when it lacks a decoded marker
            // one of two decoded suffixes is appended, chosen by force, so a forced and an
            // unforced check can send different info for the same reply.
            if (response != null && response.has(StringDecoder.decode(""))) {
                String info = StringCodec.decodeString(response.getString(StringDecoder.decode("")));
                if (!info.contains(StringDecoder.decode(""))) {
                    if (force) {
                        info += StringDecoder.decode("");
                    } else {
                        info += StringDecoder.decode("");
                    }
                }
                // startAuth posts doAuth instead of calling it, so the SDK auth runs from
                // TaskExecutor.post rather than inside this response callback.
                startAuth(activity, info, callback);
            } else {
                failCallback(StringDecoder.decode(""), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // getString can throw here; the caller still receives a failure after the stack trace
            // is printed.
            failCallback(StringDecoder.decode(""), callback);
        }
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    private void onAuthError(AuthCallback callback, VolleyError volleyError) {
        long sstartMillis = System.currentTimeMillis();
        // Any network error turns into a failure with a fixed decoded message; the VolleyError
        // details are not passed on.
        failCallback(StringDecoder.decode(""), callback);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }


    /**
     * A logged-in user short-circuits: the stored ali user id is reported with a true status and
     * returned without contacting the server or Alipay, and force is ignored. Otherwise force goes
     * to requestAuth, which may drop the call under its throttle.
     */
    @Override
    public void checkAuth(Activity activity, boolean force, AuthCallback callback) {
        long sstartMillis = System.currentTimeMillis();
        //判断服务器保存的用户信息
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService.isLoggedIn()) {
            reportAuthStatus(true, StringDecoder.decode(""), userService.getUserInfo().getAliUserId(), null);
            AuthResult result = new AuthResult();
            result.setAliUserId(userService.getUserInfo().getAliUserId());
            callback.onSuccess(result);
            {
                long sfinishMillis = System.currentTimeMillis();
                if (sfinishMillis - sstartMillis > 1737538006371L) {
                    System.out.println((sfinishMillis - sstartMillis) + "");
                }
            }
            // Returning here keeps requestAuth from also running after the success callback.
            return;
        }
        requestAuth(activity, force, callback);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    // 支付请求结果处理
    private void doPay(Activity activity, String orderInfo, ActionCallbackAlt callback, String author) {
        long sstartMillis = System.currentTimeMillis();
        try {
            // Class.forName probes a decoded class name; if it cannot be loaded, the callback gets
            // error 501 and PayTask is never created.
            Class.forName(StringDecoder.decode(""));
            final PayTask alipay = new PayTask(activity);
            // payV2 returns the result map directly, and the map is then handed to a runAsync task
            // that delivers the callback.
            final Map<String, String> payResult = alipay.payV2(orderInfo, true);
            TaskExecutor.runAsync(new Runnable() {
                @Override
                public void run() {
                    long sstartMillis = System.currentTimeMillis();
                    // 解析PayTask 返回的支付结果
                    if (payResult != null) {
                        String resultStatus = payResult.get(StringDecoder.decode(""));
                        String memo = payResult.get(StringDecoder.decode(""));
                        // A status equal to the decoded success value calls onSuccess only. Any
                        // other status is parsed as the error code, e.g. status "42" gives
                        // onError(42, memo), while a null or non-numeric status makes parseInt
                        // throw and gives onError(500, ...).
                        if (StringDecoder.decode("").equals(resultStatus)) {
                            callback.onSuccess();
                        } else {
                            try {
                                int errCode = Integer.parseInt(resultStatus);
                                callback.onError(errCode, memo);
                            } catch (Exception e) {
                                callback.onError(500, StringDecoder.decode(""));
                            }
                            // Each non-success result also passes a raw value from the map to
                            // parsePayResponse; any exception there is swallowed, so the callback
                            // already made stands.
                            try {
                                notifyPayResponse(AlipayApi.this, payResult.get(StringDecoder.decode("")), author);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // A null result map is reported as error 502.
                        callback.onError(502, StringDecoder.decode(""));
                    }
                    {
                        long sfinishMillis = System.currentTimeMillis();
                        if (sfinishMillis - sstartMillis > 1737538006370L) {
                            System.out.println((sfinishMillis - sstartMillis) + "");
                        }
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            callback.onError(501, StringDecoder.decode(""));
        }
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    private void requestAuth(Activity activity, boolean isTzfan, AuthCallback callback) {
        long sstartMillis = System.currentTimeMillis();
        //鉴权, 每秒最多1次
        if (lastAuthTime == 0 || System.currentTimeMillis() - lastAuthTime >= 1000) {
            lastAuthTime = System.currentTimeMillis();
            requester.request(response -> onAuthResponse(isTzfan, activity, callback, response), error -> onAuthError(callback, error));
        } else {
            // A dropped call only logs; its callback is not invoked.
            AdLogger3.log(TAG, StringDecoder.decode(""));
        }
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    private void doAuth(Activity activity, String info, AuthCallback callback) {
        long sstartMillis = System.currentTimeMillis();
        try {
            // Same class probe as doPay; if it fails, the catch block reports failure through
            // runAsync.
            Class.forName(StringDecoder.decode(""));
            // Both branches send a type-1 log; hasResolvableActivity on the application context
            // only chooses the decoded message.
            if (PackageUtils.hasResolvableActivity(activity.getApplicationContext())) {
                reportLog(1, StringDecoder.decode(""), null, null);
            } else {
                reportLog(1, StringDecoder.decode(""), null, null);
            }
            final AuthTask authTask = new AuthTask(activity);
            // 调用授权接口，获取授权结果
            final Map<String, String> authResult = authTask.authV2(info, true);
            TaskExecutor.runAsync(new Runnable() {
                @Override
                public void run() {
                    long sstartMillis = System.currentTimeMillis();
                    // 解析授权结果
                    AuthResponse response = new AuthResponse(authResult, true);
                    // 获取授权成功与否的返回码
                    String resultCode = response.getResultStatus();
                    AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + resultCode);
                    // On the decoded success code, a type-2 log is sent and the token and user id
                    // go to the server through verifyAuthToken; the caller is told of success only
                    // from handleSuccess, after the server accepts.
                    if (StringDecoder.decode("").equals(resultCode)) {
                        final String token = response.getAuthToken();
                        final String ali_user_id = response.getUserId();
                        reportLogFrom(AlipayApi.this, 2, StringDecoder.decode(""), ali_user_id, token);
                        AuthRequester getUserIdRequester = getRequester(AlipayApi.this);
                        getUserIdRequester.verifyAuthToken(token, ali_user_id, object -> handleSuccess(token, callback, ali_user_id, object), error -> handleError(callback, token, ali_user_id, error));
                    } else {
                        // For any other code, the caller gets a decoded prefix plus the code,
                        // while the type-3 log gets a formatted text built from the code and the
                        // memo.
                        String errorMemo = String.format(StringDecoder.decode(""), resultCode, response.getMemo());
                        callback.onFail(StringDecoder.decode("") + resultCode);
                        reportLogFrom(AlipayApi.this, 3, errorMemo, null, null);
                    }
                    {
                        long sfinishMillis = System.currentTimeMillis();
                        if (sfinishMillis - sstartMillis > 1737538006371L) {
                            System.out.println((sfinishMillis - sstartMillis) + "");
                        }
                    }
                }

                // Saves the user id through UserService before the success callback, then logs and
                // sends a true auth status together with the token.
                private void handleSuccess(String token, AuthCallback callback, String ali_user_id, JSONObject object) {
                    long sstartMillis = System.currentTimeMillis();
                    UserService userService = ServiceLocator.get(UserService.class);
                    userService.saveUserId(ali_user_id);
                    //鉴权成功回调
                    AuthResult result = new AuthResult();
                    result.setAliUserId(ali_user_id);
                    callback.onSuccess(result);
                    String errMsg = StringDecoder.decode("");
                    AdLogger3.log(StringDecoder.decode(""), errMsg);
                    sendAuthStatus(AlipayApi.this, true, errMsg, ali_user_id, token);
                    {
                        long sfinishMillis = System.currentTimeMillis();
                        if (sfinishMillis - sstartMillis > 1737538006371L) {
                            System.out.println((sfinishMillis - sstartMillis) + "");
                        }
                    }
                }

                // The VolleyError text is appended to a decoded prefix, and that same message goes
                // to the log, to the caller's onFail and to a false auth status that carries the
                // token and user id.
                private void handleError(AuthCallback callback, String token, String ali_user_id, VolleyError error) {
                    long sstartMillis = System.currentTimeMillis();
                    String errorMemo = StringDecoder.decode("") + error.toString();
                    AdLogger3.log(StringDecoder.decode(""), errorMemo);
                    callback.onFail(errorMemo);
                    sendAuthStatus(AlipayApi.this, false, errorMemo, ali_user_id, token);
                    {
                        long sfinishMillis = System.currentTimeMillis();
                        if (sfinishMillis - sstartMillis > 1737538006371L) {
                            System.out.println((sfinishMillis - sstartMillis) + "");
                        }
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // Even the missing-class failure reaches the callback through runAsync, like doAuth's
            // other outcomes.
            TaskExecutor.runAsync(new Runnable() {
                @Override
                public void run() {
                    long sstartMillis = System.currentTimeMillis();
                    String errMsg = StringDecoder.decode("");
                    callback.onFail(errMsg);
                    reportLogFrom(AlipayApi.this, 3, errMsg, null, null);
                    {
                        long sfinishMillis = System.currentTimeMillis();
                        if (sfinishMillis - sstartMillis > 1737538006371L) {
                            System.out.println((sfinishMillis - sstartMillis) + "");
                        }
                    }
                }
            });
        }
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * These static bridges take the instance as an argument; the runAsync Runnables in doPay and
     * doAuth call them with AlipayApi.this to reach its private members.
     */
    public static AuthRequester getRequester(AlipayApi alipayApi) {
        long sstartMillis = System.currentTimeMillis();
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
        return alipayApi.requester;
    }

    public static void sendAuthStatus(AlipayApi alipayApi, boolean isHuaKai, String errMsg, String ali_user_id, String token) {
        long sstartMillis = System.currentTimeMillis();
        alipayApi.reportAuthStatus(isHuaKai, errMsg, ali_user_id, token);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    public static void reportLogFrom(AlipayApi alipayApi, int type, String errMsg, String ali_user_id, String token) {
        long sstartMillis = System.currentTimeMillis();
        alipayApi.reportLog(type, errMsg, ali_user_id, token);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * Called only from doPay's non-success branch.
     */
    public static void notifyPayResponse(AlipayApi alipayApi, String payRespInfo, String author) {
        long sstartMillis = System.currentTimeMillis();
        alipayApi.parsePayResponse(payRespInfo, author);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * Returns once doAuth is posted; the auth outcome reaches the callback later.
     */
    private void startAuth(Activity activity, String info, AuthCallback callback) {
        long sstartMillis = System.currentTimeMillis();
        TaskExecutor.post(() -> doAuth(activity, info, callback));
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * pay returns right after posting, so every outcome, including the 501 missing-class error,
     * reaches the callback from the posted doPay.
     */
    @Override
    public void pay(Activity activity, String info, String author, ActionCallbackAlt callback) {
        long sstartMillis = System.currentTimeMillis();
        TaskExecutor.post(() -> doPay(activity, info, callback, author));
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * Starts an activity for the parsed URL with a decoded action. FLAG_ACTIVITY_NEW_TASK lets
     * this work when context is not an Activity, such as the application context.
     */
    @Override
    public void openUrl(Context context, String url) {
        long sstartMillis = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }

    /**
     * requester is built here from the inherited application field after super.init returns; until
     * init runs, requester is null.
     */
    @Override
    public void init(Application application) {
        long sstartMillis = System.currentTimeMillis();
        super.init(application);
        requester = new AuthRequester(this.application);
        {
            long sfinishMillis = System.currentTimeMillis();
            if (sfinishMillis - sstartMillis > 1737538006371L) {
                System.out.println((sfinishMillis - sstartMillis) + "");
            }
        }
    }
}
