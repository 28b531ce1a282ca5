package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Hears the end of a WeChat sign-in: the signed-in user as a Book (pages -1 on failure), or WeChat's own answer. */
public interface LoginListener {
    void onResult(Book loginInfo);

    default void onResp(BaseResp resp) {
    }
}
