/*
 * Keeps one process-wide config client and offers two fetch paths that report to a BidCallback.
 * fetchConfig receives raw JSON, converts it to a ConfigResponse with fastjson and passes it on.
 * refreshConfig asks the client for an already-typed ConfigResponse and sets a static requesting
 * flag while that call is pending, which isRequesting exposes. On either path, errors reach the
 * callback as the exception's message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class RemoteConfigManager {

    /**
     * Static, so it is shared by every caller. It is set before requestGlobalConfig is called and
     * cleared in both of its callbacks, and fetchConfig never touches it.
     */
    private static boolean requesting;
    private final GlobalConfigFetcher client;

    /**
     * Keeping the application context rather than the caller's stops this long-lived singleton
     * from holding on to an activity.
     */
    private RemoteConfigManager(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.client = new GlobalConfigFetcher(applicationContext);
    }

    private static final String TAG = "ez1";
    /**
     * Being volatile means a thread that sees a non-null instance outside the lock also sees it
     * fully constructed.
     */
    private static volatile RemoteConfigManager instance;

    /**
     * Only the first call's context is used. Later calls return the existing instance whatever
     * context they pass.
     */
    public static RemoteConfigManager getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager(context);
                }
            }
        }
        RemoteConfigManager result = instance;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006675L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }


    public static boolean isRequesting() {
        long start = System.currentTimeMillis();
        boolean result = requesting;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006675L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void fetchConfig(final BidCallback<ConfigResponse> callback) {
        long start = System.currentTimeMillis();
        client.requestWithJson(object -> {
            long callbackStart = System.currentTimeMillis();
            // The result's toString() is parsed again into ConfigResponse, so fields are filled by
            // fastjson's name matching.
            ConfigResponse config = JSON.parseObject(object.toString(), ConfigResponse.class);
            callback.onSuccess(config);
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1737538006675L) {
                System.out.println(callbackElapsed + "ms)");
            }
        }, e -> {
            long callbackStart = System.currentTimeMillis();
            // Only the message is forwarded, and it can be null for an exception created without
            // one.
            callback.onFail(e.getMessage());
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1737538006675L) {
                System.out.println(callbackElapsed + "ms)");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006675L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void refreshConfig(final BidCallback<ConfigResponse> callback) {
        long start = System.currentTimeMillis();
        // Set before the request so that a callback run synchronously inside requestGlobalConfig
        // clears the flag afterwards instead of being overwritten by it.
        requesting = true;
        client.requestGlobalConfig(config -> {
            // Cleared before the callback runs, so onSuccess already sees isRequesting as false
            // and can start another refresh.
            requesting = false;
            callback.onSuccess(config);
        }, e -> {
            long callbackStart = System.currentTimeMillis();
            requesting = false;
            callback.onFail(e.getMessage());
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1737538006675L) {
                System.out.println(callbackElapsed + "ms)");
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006675L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
