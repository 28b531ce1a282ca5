package unnamed;

import android.app.Application;

/** The base of the SDK's entries: keeps the application it was attached to. */
public abstract class WxEntryBase implements AdSdk {
    protected Application application;

    @Override
    public void attachApplication(Application application) {
        this.application = application;
    }
}
