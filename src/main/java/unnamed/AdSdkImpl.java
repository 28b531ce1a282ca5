package unnamed;

import android.app.Application;
import android.content.Context;

/** The SDK's own entry: starts AppCore on the application and answers whether the user agreed to the privacy policy. */
public class AdSdkImpl {

    public void initWithContext(Context context) {
        AppCore.initApp((Application) context.getApplicationContext(), true);
    }

    public void queryConsent(ResultCallback<Boolean> callback) {
        callback.call(AppCore.isPrivacyAgreed());
    }
}
