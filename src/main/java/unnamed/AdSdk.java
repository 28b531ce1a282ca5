package unnamed;

import android.app.Application;
import android.content.Context;

/** The SDK as a plug-in of the app: attached to the application, started with a context, asked for the user's consent. */
public interface AdSdk {
    void attachApplication(Application application);

    void initWithContext(Context context);

    void queryConsent(ResultCallback<Boolean> callback);
}
