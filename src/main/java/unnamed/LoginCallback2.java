package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** Hears how the SDK's sign-in ended. */
public interface LoginCallback2 {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}
