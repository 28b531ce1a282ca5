/*
 * Forwards consent queries and context initialization to an AdSdkImpl, and times each call. The
 * AdSdkImpl is created only in attachApplication, after the superclass has attached. queryConsent
 * and initWithContext dereference impl directly, so they throw NullPointerException if called
 * before attachApplication.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AdSdkDelegate extends WxEntryBase implements AdSdk {
    /**
     * Null until attachApplication runs; a second attachApplication replaces it with a fresh
     * instance.
     */
    private AdSdkImpl impl;
    @Override
    public void queryConsent(ResultCallback<Boolean> callback) {
        long start = System.currentTimeMillis();
        impl.queryConsent(callback);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006372L) {
            System.out.println(end + "ms)");
        }
    }

    @Override
    public void initWithContext(Context context) {
        long start = System.currentTimeMillis();
        impl.initWithContext(context);
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006372L) {
            System.out.println(end + "ms)");
        }
    }

    @Override
    public void attachApplication(Application application) {
        long start = System.currentTimeMillis();
        super.attachApplication(application);
        // Created after super.attachApplication returns, so the base attachment is complete before
        // the impl exists.
        impl = new AdSdkImpl();
        long end = System.currentTimeMillis() - start;
        if (end > 1737538006372L) {
            System.out.println(end + "ms)");
        }
    }


}
