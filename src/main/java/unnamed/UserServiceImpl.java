package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** The SDK's signed-in user, as the service registry hands it out: the user session held for the application. */
public class UserServiceImpl implements UserService {
    private final UserSessionManager session = new UserSessionManager(AppCore.getApplication());

    @Override
    public boolean isLoggedIn() {
        return session.getUserInfo() != null;
    }

    @Override
    public UserInfo getUserInfo() {
        return session.getUserInfo();
    }

    /** keeps the Alipay user id that the sign-in gave */
    @Override
    public void saveUserId(String userId) {
        session.bindAliUser(userId);
    }

    @Override
    public void requestUserInfo(Callbacks.ResponseListener<UserInfo> listener, Callbacks.ErrorListener errorListener) {
        session.fetchUserInfo(listener, errorListener);
    }

    @Override
    public void loadUser(String userId, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        session.postUserParam(userId, listener, errorListener);
    }
}
