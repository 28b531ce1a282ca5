/*
 * Handles login and payment through the WeChat open SDK. startLogin queues the listener by source
 * and may answer at once, either from an already logged-in user or with a failure when a required
 * package is missing. Otherwise it sends a SendAuth request and records the source in
 * WXEntryActivity.tempFrom. onWxResponse sends payment responses (type 5) to the one pending
 * ActionCallback stored by payWithWeChat, and everything else to the handler that
 * CallbackDispatcher returns for the source. dispatchResult routes Book results the same way. Both
 * pending lists and listenerRegistry are handed to the dispatcher when it is built.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.pack.activity.WXEntryActivity;
import com.yao.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信登录与支付控制器
 * <p>
 * 负责发起微信授权登录与支付请求，
 * 并维护登录监听器与回调分发逻辑
 */
public class WxLoginController extends BaseBuyService implements AppPayService {

    /**
     * Listeners for source 1 go into pendingTempLogins, and every other source goes into
     * pendingLogins; both lists are given to the dispatcher.
     */
    private final List<LoginListener> pendingLogins = new ArrayList<>();
    private final List<LoginListener> pendingTempLogins = new ArrayList<>();

    private ListenerRegistry listenerRegistry = new ListenerRegistry();

    /**
     * Field initializers run in textual order, so this has to stay below the two lists and
     * listenerRegistry, or the dispatcher would be built with nulls.
     */
    private final CallbackDispatcher dispatcher =
            new CallbackDispatcher(pendingLogins, pendingTempLogins, listenerRegistry);

    /**
     * Holds the callback of the payment in flight. It is set in payWithWeChat and cleared after
     * one response or a failed send, so a second payment overwrites it.
     */
    private ActionCallback loginCallback;

    /**
     * 添加微信登录结果监听器
     *
     * @param loginListener 登录监听器
     */
    @Override
    public void addLoginListener(LoginListener loginListener) {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538006372L;
        listenerRegistry.add(loginListener);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "");
        }
    }

    /**
     * 映射 tempFrom 转换为 openMode
     *
     * @param tempFrom 原始来源
     * @return 来源为 1 时返回 1，否则返回 2
     */
    public static int mapTempFrom(int tempFrom) {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538006372L;
        // Example: a tempFrom of 1 gives 1, while 0 or 7 both give 2.
        int result = (tempFrom == 1) ? 1 : 2;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "");
        }
        return result;
    }

    /**
     * 分发登录结果给指定来源的监听器
     *
     * @param tempFrom  登录来源标识
     * @param loginInfo 登录结果，为 null 时以失败结果代替
     */
    @Override
    public void dispatchResult(int tempFrom, Book loginInfo) {
        long startTime = System.currentTimeMillis();
        long timeInMillis1 = 1737538006372L;
        // A null result is replaced by a failure Book with pages -1, so the handler never receives
        // null from here.
        if (loginInfo == null) {
            loginInfo = new Book();
            loginInfo.setPages(-1);
            loginInfo.setTitle(StringDecoder.decode(""));
        }
        dispatcher.get(tempFrom).onResult(loginInfo);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > timeInMillis1) {
            long timeInMillis = endTime - startTime;
            System.out.println(timeInMillis + "");
        }
    }

    /**
     * 使用已登录用户的信息构造成功结果并分发
     *
     * @param tempFrom  登录来源
     * @param loginInfo 用户信息对象
     */
    private void onLoginSuccess(int tempFrom, UserInfo loginInfo) {
        long startTime = System.currentTimeMillis();
        long timeInMillis = 1737538006372L;
        try {
            Book book = new Book();
            // Pages 0 marks success, whereas the failure results built in this class use -1.
            book.setPages(0);
            Book.Metadata2 item = new Book.Metadata2();
            // User fields are mapped onto Book: sex to rank and name to note, with the access
            // token in series, union id in isbn and open id in publisher.
            item.setRank(loginInfo.getSex());
            item.setHeadImgUrl(loginInfo.getHeadImgUrl());
            item.setNote(loginInfo.getWeixinName());
            book.setHeader(item);
            book.setSeries(loginInfo.getAccessToken());
            book.setIsbn(loginInfo.getWeixinUnionId());
            book.setPublisher(loginInfo.getWeixinOpenId());
            book.setVisible(true);
            AdLogger3.log(null, StringDecoder.decode(""));
            dispatchResult(tempFrom, book);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > timeInMillis) {
                long jsonMess = endTime - startTime;
                System.out.println(jsonMess + "");
            }
        }
    }

    /**
     * 启动微信授权登录流程
     *
     * @param context  上下文
     * @param tempFrom 登录来源
     * @param listener 登录结果监听器
     */
    @Override
    public void startLogin(Context context, int tempFrom, LoginListener listener) {
        long startTime = System.currentTimeMillis();
        long timeInMillis = 1737538006372L;
        try {
            // The listener is stored before any early return, so it is in a list even when the
            // result is dispatched immediately below.
            if (tempFrom == 1) {
                pendingTempLogins.add(listener);
            } else {
                pendingLogins.add(listener);
            }
            UserService service = ServiceLocator.get(UserService.class);
            // A logged-in user with info skips the SDK request entirely. If isLoggedIn is true but
            // getUserInfo returns null, the flow falls through to the package check.
            if (service.isLoggedIn()) {
                UserInfo userInfo = service.getUserInfo();
                if (userInfo != null) {
                    onLoginSuccess(tempFrom, userInfo);
                    return;
                }
            }
            // When the package named by the decoded string is absent, a failure Book goes to the
            // source's handler instead of sending a request.
            boolean walletInstalled = PackageUtils.isPackageInstalled(context, StringDecoder.decode(""));
            if (!walletInstalled) {
                Book book = new Book();
                book.setPages(-1);
                book.setTitle(StringDecoder.decode(""));
                AdLogger3.log(null, book.getTitle());
                dispatchResult(tempFrom, book);
                return;
            }
            // Login passes true as the third argument to createWXAPI, while payment passes false.
            IWXAPI api = WXAPIFactory.createWXAPI(context, AppCore.getInstance().getWxAppId(), true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = StringDecoder.decode("");
            req.state = StringDecoder.decode("");
            api.sendReq(req);
            // A static field stores the source after sending, so a later startLogin overwrites the
            // source of an earlier one.
            WXEntryActivity.tempFrom = tempFrom;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > timeInMillis) {
                long jsonMess = endTime - startTime;
                System.out.println(jsonMess + "");
            }
        }
    }

    /**
     * 微信回调处理：有待处理的支付回调时通知支付结果，其余分发给对应来源
     *
     * @param openMode 回调来源
     * @param resp     微信回调的基础响应对象（包含类型与错误码）
     */
    @Override
    public void onWxResponse(int openMode, BaseResp resp) {
        long startTime = System.currentTimeMillis();
        long timeInMillis = 1737538006372L;
        try {
            // 类型 5 为支付回调
            if (resp.getType() != 5 || loginCallback == null) {
                // Non-payment responses, and payment responses with no pending callback, are
                // routed by openMode through the dispatcher.
                dispatcher.get(openMode).onResp(resp);
                return;
            }
            int errorCode;
            String errorMsg = StringDecoder.decode("");
            // Error codes are mapped as follows: OK gives 0, user cancel gives 1, and a
            // communication error gives 2. Any other code, such as ERR_AUTH_DENIED, gives 3, with
            // resp.errStr used as the message when it is non-empty.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errorCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errorCode = 1;
                    errorMsg = StringDecoder.decode("");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    errorCode = 2;
                    errorMsg = StringDecoder.decode("");
                    break;
                default:
                    errorCode = 3;
                    if (resp.errStr == null || "".equals(resp.errStr)) {
                        errorMsg = StringDecoder.decode("");
                    } else {
                        errorMsg = resp.errStr;
                    }
            }
            if (errorCode == 0) {
                loginCallback.onSuccess();
            } else {
                loginCallback.onError(errorCode, errorMsg);
            }
            // Clearing the callback lets later type 5 responses fall through to the dispatcher
            // instead of reaching a finished payment.
            loginCallback = null;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > timeInMillis) {
                long jsonMess = endTime - startTime;
                System.out.println(jsonMess + "");
            }
        }
    }

    /**
     * 使用微信进行支付
     *
     * @param context  上下文
     * @param json     支付配置 JSON 字符串
     * @param callback 支付状态回调
     */
    @Override
    public void payWithWeChat(Context context, String json, ActionCallback callback) {
        long startTime = System.currentTimeMillis();
        long timeInMillis = 1737538006372L;
        try {
            // The JSON keys have to match the fields of AppWXPayBean that are read below.
            AppWXPayBean appWXPayBean = JSON.parseObject(json, AppWXPayBean.class);
            boolean walletInstalled = PackageUtils.isPackageInstalled(context, StringDecoder.decode(""));
            if (!walletInstalled) {
                callback.onError(2, StringDecoder.decode(""));
                return;
            }
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appWXPayBean.appid, false);
            // An installed app whose supported API level is below this fixed minimum fails with
            // code 2, the same code as a missing package.
            if (wxapi.getWXAppSupportAPI() < 570425345) {
                callback.onError(2, StringDecoder.decode(""));
                return;
            }
            // The callback is stored before sendReq so that the response handled in onWxResponse
            // can find it.
            loginCallback = callback;
            PayReq request = new PayReq();
            request.appId = appWXPayBean.appid;
            request.partnerId = appWXPayBean.partnerId;
            request.prepayId = appWXPayBean.prepayId;
            request.packageValue = appWXPayBean.replacePackage;
            request.nonceStr = appWXPayBean.nonceStr;
            request.timeStamp = appWXPayBean.timestamp;
            request.sign = appWXPayBean.sign;
            boolean isSent = wxapi.sendReq(request);
            // When sendReq reports failure, the caller gets code 3 and the slot is cleared so no
            // response is matched to it later.
            if (!isSent) {
                loginCallback.onError(3, StringDecoder.decode(""));
                loginCallback = null;
            }
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > timeInMillis) {
                long jsonMess = endTime - startTime;
                System.out.println(jsonMess + "");
            }
        }
    }

}
