package unnamed;

import android.app.Application;

/** The base of the SDK's payment services: each keeps the application it was started with. */
public abstract class BaseBuyService {

    protected Application application;

    public void init(Application application) {
        this.application = application;
    }
}
