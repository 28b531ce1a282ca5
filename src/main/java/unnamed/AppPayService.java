package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** The WeChat service of the SDK: sign-in and payment through the WeChat app. */
public interface AppPayService {
    void addLoginListener(LoginListener loginListener);

    void dispatchResult(int tempFrom, Book loginInfo);

    void startLogin(Context context, int tempFrom, LoginListener listener);

    /** WeChat's answer, handed on by the WeChat entry activities */
    void onWxResponse(int openMode, BaseResp resp);

    void payWithWeChat(Context context, String json, ActionCallback callback);
}
