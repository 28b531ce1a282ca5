/*
 * Exposes the FunctionInnerBuy operations by forwarding every call, with its arguments unchanged,
 * to an InnerBuyImpl held in a field. Each forward is wrapped in the same elapsed-time print. The
 * field is assigned only in init, after BaseBuyService's own init has run, so init must come
 * before any other method; an earlier call would dereference a null service and throw
 * NullPointerException. Results reach callers only through the callbacks they pass in, or as
 * getUserId's return value. The facade never inspects or transforms them, so threading and error
 * behaviour are whatever InnerBuyImpl provides.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

/**
 * 内部购买服务Facade
 * <p>
 * 提供内部购买服务的外部接口，调用转发给InnerBuyImpl实例
 */
public final class InnerBuyFacade extends BaseBuyService implements FunctionInnerBuy {

    // 内部购买服务实现实例
    private InnerBuyImpl service;

    /**
     * 获取用户ID
     *
     * @return 当前用户的ID
     */
    @Override
    public String getUserId() {
        long start = System.currentTimeMillis();
        // The implementation's value is returned untouched, null included.
        String result = service.getUserId();
        // The elapsed value is printed only above this fixed threshold, and the returned result is
        // not affected.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * 查询订单状态
     *
     * @param orderId  要查询的订单ID
     * @param callback 用于接收查询结果的回调函数
     * @param cb       用于接收错误信息的回调函数
     */
    @Override
    public void queryOrderStatus(String orderId, SuccessCallback<FunctionInnerBuy.OrderStatus> callback, ErrorCallback cb) {
        long start = System.currentTimeMillis();
        // The elapsed time covers only how long the service call takes to return, not how long it
        // takes for a callback to be invoked.
        service.queryOrderStatus(orderId, callback, cb);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 发起购买流程
     *
     * @param activity 当前Activity上下文
     * @param type     购买类型
     * @param product  要购买的商品
     * @param callback 用于接收购买结果的回调函数
     * @param cb       用于接收错误信息的回调函数
     */
    @Override
    public void payInternal(Activity activity, int type, FunctionInnerBuy.PayParams product, SuccessCallback<FunctionInnerBuy.PayResult> callback, ErrorCallback cb) {
        long start = System.currentTimeMillis();
        // The activity, type and product are passed through without null checks, so any validation
        // happens in InnerBuyImpl.
        service.payInternal(activity, type, product, callback, cb);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 查询商品详情
     *
     * @param params   查询参数
     * @param callback 用于接收查询结果的回调函数
     * @param cb       用于接收错误信息的回调函数
     */
    @Override
    public void pay(FunctionInnerBuy.PayParams params, SuccessCallback<FunctionInnerBuy.PayResult> callback, ErrorCallback cb) {
        long start = System.currentTimeMillis();
        // Unlike payInternal, no Activity or purchase type is supplied, but the success callback
        // receives the same PayResult type.
        service.pay(params, callback, cb);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 查询商品价格
     *
     * @param query    查询条件
     * @param callback 用于接收查询结果的回调函数
     * @param onError  用于接收错误信息的回调函数
     */
    @Override
    public void requestAuthToken(FunctionInnerBuy.PayParams query, SuccessCallback<FunctionInnerBuy.PayResult> callback, ErrorCallback onError) {
        long start = System.currentTimeMillis();
        // The call takes the same PayParams input and PayResult callback type as pay, but goes to
        // a different implementation method.
        service.requestAuthToken(query, callback, onError);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 查询商品列表
     *
     * @param resultCallback 用于接收查询结果的回调函数
     * @param errorCallback  用于接收错误信息的回调函数
     */
    @Override
    public void queryUserList(SuccessCallback<JSONArray> resultCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        service.queryUserList(resultCallback, errorCallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 查询令牌信息
     *
     * @param token          要查询的令牌
     * @param resultCallback 用于接收查询结果的回调函数
     * @param errorCallback  用于接收错误信息的回调函数
     */
    @Override
    public void verifyCode(String token, SuccessCallback<String> resultCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        // The token is forwarded unchanged. The String result and any error come back only through
        // the two callbacks.
        service.verifyCode(token, resultCallback, errorCallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 查询订单列表
     *
     * @param type           订单类型，指定要查询的订单种类
     * @param resultCallback 用于接收查询结果的回调函数
     * @param errorCallback  用于接收错误信息的回调函数
     */
    @Override
    public void queryList(@FunctionInnerBuy.CommodityType String type, SuccessCallback<JSONArray> resultCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        // The annotation on type is not checked here; any String, null included, is forwarded.
        service.queryList(type, resultCallback, errorCallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 设置用户ID
     *
     * @param id 用户ID，用于标识用户身份
     */
    @Override
    public void setUserId(String id) {
        long start = System.currentTimeMillis();
        // The id is forwarded as is, including null or an empty string.
        service.setUserId(id);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 查询VIP列表
     *
     * @param resultCallback 用于接收查询结果的回调函数
     * @param errorCallback  用于接收错误信息的回调函数
     */
    @Override
    public void queryAllList(SuccessCallback<JSONArray> resultCallback, ErrorCallback errorCallback) {
        long start = System.currentTimeMillis();
        service.queryAllList(resultCallback, errorCallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 查询硬币余额
     *
     * @param resultCallback 用于接收查询结果的回调函数
     */
    @Override
    public void queryStatus(SuccessCallback<FunctionInnerBuy.StatusInfo> resultCallback) {
        long start = System.currentTimeMillis();
        // This signature has no error callback, so the facade offers callers no way to observe a
        // failure of this query.
        service.queryStatus(resultCallback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * 初始化内购服务
     *
     * @param application Application 实例
     */
    @Override
    public void init(Application application) {
        long start = System.currentTimeMillis();
        // The base init must run before the implementation is built. A second init call replaces
        // the earlier InnerBuyImpl instance.
        super.init(application);
        service = new InnerBuyImpl(application);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006372L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
