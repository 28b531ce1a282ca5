package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** The SDK's signed-in user. */
public interface UserService {
    boolean isLoggedIn();

    UserInfo getUserInfo();

    void saveUserId(String userId);
}
