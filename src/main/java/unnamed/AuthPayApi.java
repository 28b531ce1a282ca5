package unnamed;

import android.app.Activity;
import android.content.Context;

/** The Alipay service of the SDK: sign-in, payment and the signing page. */
public interface AuthPayApi {
    void checkAuth(Activity activity, boolean force, AuthCallback callback);

    void pay(Activity activity, String info, String author, ActionCallbackAlt callback);

    void openUrl(Context context, String url);
}
