package unnamed;

import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/** The SDK's signed-in user. */
public interface UserService {
    boolean isLoggedIn();

    UserInfo getUserInfo();

    void saveUserId(String userId);

    /** Asks the SDK server for the signed-in user's info. */
    void requestUserInfo(Callbacks.ResponseListener<UserInfo> listener, Callbacks.ErrorListener errorListener);

    /** Asks the SDK server for the info of the user with this id. */
    void loadUser(String userId, Callbacks.ResponseListener<JSONObject> listener, Callbacks.ErrorListener errorListener);
}
