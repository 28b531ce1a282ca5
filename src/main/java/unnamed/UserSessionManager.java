/*
 * Keeps one in-memory UserInfo, filled from a server request or from an MMKV copy that serves as a
 * fallback and as a short-lived shortcut. fetchUserInfo is the main entry point: it answers at
 * once when user info is already held, and otherwise queues the caller's listeners. Only a caller
 * that finds both queues empty starts a load, by applying a recent cached copy or sending a
 * request. applyUserInfo and onLoginError then tell and clear every queued listener and
 * LoginCallback2, so each waiter hears once. ctime and syncTime are read from MMKV at construction
 * and written back whenever they are set to a nonzero value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Holds the current user's info, its local cache and the pending login callbacks.
 */
public class UserSessionManager {
    /**
     * Name of the MMKV store opened by setCtime, setSyncTime, loadCachedUserInfo and
     * fetchUserInfo; the key constants below are read and written in that store.
     */
    private static final String mmkvName = StringDecoder.decode("");

    private static final String ctimeKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String userInfoKey = StringDecoder.decode("");
    private static final String loginTimeKey = StringDecoder.decode("");

    /**
     * Callbacks from addLoginCallback that wait while neither user info nor a failure is known;
     * applyUserInfo or onLoginError drains them. The copy-on-write lists can be iterated while
     * other calls add entries.
     */
    private List<LoginCallback2> loginCallbacks;
    private final UserApi userApi;
    /**
     * Listeners queued by fetchUserInfo while a load is in flight. Empty success and error lists
     * are what let the next fetchUserInfo start a new load.
     */
    private final List<Callbacks.ResponseListener<UserInfo>> successListeners;
    private final List<Callbacks.ErrorListener> errorListeners;
    /**
     * Set when a load fails and no usable cache exists, so addLoginCallback fails new callbacks at
     * once; fetchUserInfo resets it before each new request.
     */
    private boolean loginFailed = false;
    /**
     * Set when fetchUserInfo answered from the cache, so that refreshIfPending sends one follow-up
     * request.
     */
    private boolean refreshPending = false;
    private UserInfo userInfo;
    private long syncTime;
    private long ctime;
    /**
     * Is the user bound to WeChat.
     */
    private boolean weixinBound;
    /**
     * Is the user bound to Alipay.
     */
    private boolean aliBound;

    /**
     * Restores ctime and syncTime from MMKV, so getCtime and getSyncTime have values before any
     * request completes; a key that was never written reads as 0.
     */
    public UserSessionManager(Context context) {
        userApi = new UserApi(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = KeyValueStoreManager.getMmkv(StringDecoder.decode(""));
        ctime = mmkv.decodeLong(StringDecoder.decode(""));
        syncTime = mmkv.decodeLong(StringDecoder.decode(""));
        loginCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Handles the bindWithParams response: replaces userInfo, stores it and persists ctime.
     * weixinBound is only ever switched on here, never off, and no queued listener is notified.
     */
    private void onLoginResponse(JSONObject s) {
        AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + s);
        this.userInfo = JSON.parseObject(s.toString(), UserInfo.class);
        saveUserInfo(this.userInfo);

        setCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag()) {
            weixinBound = true;
        }

    }

    /**
     * Handles the refreshIfPending response. Unlike applyUserInfo it neither stores the info in
     * MMKV nor notifies listeners, and a null parse result leaves the current state untouched.
     */
    private void onRefreshResponse(JSONObject s) {

        UserInfo newUserInfo = JSON.parseObject(s.toString(), UserInfo.class);
        if (newUserInfo != null) {
            this.userInfo = newUserInfo;
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();

            CacheTimeProvider.save(userInfo.getCurrentTimeStamp());
        }
    }

    private void onSessionResponse(JSONObject s) {
        UserInfo newUserInfo = JSON.parseObject(s.toString(), UserInfo.class);
        this.applyUserInfo(newUserInfo, false);
    }

    /**
     * Central success path. isCached true means the info came from MMKV, so the timestamp save, ad
     * preload, ctime persist and store-back are skipped; listeners are notified in both cases.
     */
    private void applyUserInfo(UserInfo newUserInfo, boolean isCached) {
        this.userInfo = newUserInfo;
        if (newUserInfo != null) {
            SettingsManager.getInstance().setForeground(true);
            weixinBound = userInfo.isBindWeixinFlag();
            aliBound = userInfo.isBindAliFlag();
            if (!isCached) {
                CacheTimeProvider.save(userInfo.getCurrentTimeStamp());
                AdPreloadManager2.initAndPreload();

                setCtime(userInfo.getCtime());
                saveUserInfo(this.userInfo);
            }
            DeviceIdentity.getInstance().flushPendingId();
            // Notify success
            for (Callbacks.ResponseListener<UserInfo> callbackListener : successListeners) {
                if (callbackListener != null) {
                    callbackListener.onResponse(this.userInfo);
                }
            }
        }
        // Runs even when newUserInfo is null, in which case the success listeners are dropped
        // without a call and each LoginCallback2 gets onSuccess(null).
        successListeners.clear();
        errorListeners.clear();

        if (loginCallbacks != null) {
            for (LoginCallback2 callback : loginCallbacks) {
                callback.onSuccess(this.userInfo);
            }
            loginCallbacks.clear();
        }
    }

    /**
     * Zero counts as no value, so a response without ctime keeps the earlier one. For example,
     * passing 0 leaves both the field and the stored value unchanged.
     */
    private void setCtime(long ctime) {
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        KeyValueStoreManager.getMmkv(mmkvName).encode(ctimeKey, this.ctime);
    }

    /**
     * Returns null when nothing is stored, when reading or parsing throws, or when the stored
     * device id differs from the current one. A match gets its timestamp overwritten with the
     * current time.
     */
    private UserInfo loadCachedUserInfo() {
        try {
            MMKV mmkv = KeyValueStoreManager.getMmkv(mmkvName);
            String cached = mmkv.decodeString(userInfoKey);
            if (TextUtils.isEmpty(cached)) {
                return null;
            }
            // The cache is only used when it was stored for this device (or has no device id)
            UserInfo infoCache = JSON.parseObject(cached, UserInfo.class);

            // An empty stored device id is accepted as a match.
            if (TextUtils.isEmpty(infoCache.getDeviceId())
                    || infoCache.getDeviceId().equals(AppCore.getUserIdOrFallback(AppCore.getApplication()))) {
                infoCache.setCurrentTimeStamp(System.currentTimeMillis());

                return infoCache;
            }

        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * On request failure, a stored copy of any age is applied as cached; the 30-minute limit in
     * fetchUserInfo does not apply here. Only without a copy is the failure recorded and reported
     * to both kinds of waiters.
     */
    private void onLoginError(VolleyError volleyError) {

        // Fall back to the cached user info
        UserInfo cache = loadCachedUserInfo();
        if (cache != null) {
            applyUserInfo(cache, true);
        } else {
            loginFailed = true;
            SettingsManager.getInstance().setForeground(false);
            for (Callbacks.ErrorListener e : errorListeners) {
                if (e != null) {
                    e.onError(volleyError);
                }
            }
            if (loginCallbacks != null) {
                for (LoginCallback2 callback : loginCallbacks) {
                    callback.onFail(volleyError.getMessage());
                }
                loginCallbacks.clear();
            }
        }
        // Clears the queues in both branches, so the next fetchUserInfo can start a new load.
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * Success path for login. It stores the info like onLoginResponse, but it informs only the
     * listener passed to login, not queued fetchUserInfo listeners or LoginCallback2 callbacks.
     */
    private void notifyLoginSuccess(Callbacks.ResponseListener callbackListener, JSONObject s) {

        AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + s);
        this.userInfo = JSON.parseObject(s.toString(), UserInfo.class);
        saveUserInfo(this.userInfo);
        setCtime(userInfo.getCtime());
        if (userInfo != null && userInfo.isBindWeixinFlag() == true) {
            weixinBound = true;
        }

        if (callbackListener != null) {
            callbackListener.onResponse(userInfo);
        }
    }

    /**
     * Stamps the current device id before storing; loadCachedUserInfo later compares against it.
     * The MMKV writes run on TaskExecutor, so they happen after this method returns and serialize
     * the object as it is at that moment.
     */
    private void saveUserInfo(UserInfo userInfo) {
        userInfo.setDeviceId(AppCore.getUserIdOrFallback(AppCore.getApplication()));
        // Stored asynchronously
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = KeyValueStoreManager.getMmkv(StringDecoder.decode(""));
                mmkv.encode(StringDecoder.decode(""), JSON.toJSONString(userInfo));
                mmkv.encode(StringDecoder.decode(""), System.currentTimeMillis());

            }
        });

    }

    /**
     * Bind Alipay.
     *
     * @param aliUserId
     */
    public void bindAliUser(String aliUserId) {
        // Changes only the in-memory state; nothing is stored or sent.
        if (TextUtils.isEmpty(aliUserId) || userInfo == null) {
            return;
        }
        userInfo.setAliUserId(aliUserId);
        userInfo.setBindAliFlag(true);
        this.aliBound = true;
    }

    /**
     * A null book fails at once through errorListener. A missing header sends empty strings for
     * author and name. The arguments go out in the order author, name, publisher, isbn.
     */
    public void login(Book book, Callbacks.ResponseListener<UserInfo> successListener,
                      Callbacks.ErrorListener errorListener) {
        if (book == null) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(StringDecoder.decode("")));
            }
            return;
        }
        Book.Metadata2 bookInfo = book.getHeader();
        String name = bookInfo != null ? bookInfo.getNote() : "";
        String author = bookInfo != null ? bookInfo.getLabel() : "";


        userApi.postParams(author, name, book.getPublisher(), book.getIsbn(), new Callbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                notifyLoginSuccess(successListener, response);
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                AdLogger3.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (errorListener != null) {
                    errorListener.onError(error);
                }
            }
        });
    }

    /**
     * Parses the response and hands it to the listener without changing userInfo or any cache. An
     * error is logged and forwarded only when an error listener was given.
     */
    public void refreshUserInfo(Callbacks.ResponseListener<UserInfo> ResponseListener, final Callbacks.ErrorListener errorListener) {
        userApi.requestConfig(new Callbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseListener != null) {
                    ResponseListener.onResponse(JSON.parseObject(response.toString(), UserInfo.class));
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                if (errorListener != null) {
                    AdLogger3.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    errorListener.onError(error);
                }
            }
        });
    }

    /**
     * Timestamp for synchronization.
     *
     * @return
     */
    public long getSyncTime() {
        // syncTime wins once it is nonzero; until then ctime is returned. For example, syncTime 0
        // and ctime 5 give 5.
        if (syncTime > 0) {
            return syncTime;
        }
        return ctime;
    }

    /**
     * Timestamp for synchronization.
     */
    public void setSyncTime(long syncTime) {
        // Zero is ignored, as in setCtime, so the stored value survives.
        if (syncTime == 0L) {
            return;
        }
        this.syncTime = syncTime;
        KeyValueStoreManager.getMmkv(mmkvName).encode(timestampKey, this.syncTime);
    }

    /**
     * Requests the user info again if the cached one was used.
     */
    public void refreshIfPending() {
        // The flag is cleared before the request is sent, so a failed refresh is not retried by
        // later calls.
        if (refreshPending) {
            refreshPending = false;
            userApi.requestVersion(new Callbacks.ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    onRefreshResponse(response);
                }
            }, new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    // Errors are ignored
                }
            });
        }
    }

    /**
     * There are three cases: user info already held gives an immediate answer, no load in flight
     * starts one, and a load in flight means the caller waits in the queues.
     */
    public void fetchUserInfo(Callbacks.ResponseListener<UserInfo> successListener, Callbacks.ErrorListener errorListener) {
        if (userInfo != null) {
            if (successListener != null) {
                successListener.onResponse(userInfo);
            }
            return;
        }
        // Both queues empty means no load is in flight and this caller starts one.
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            if (successListener != null) {
                successListeners.add(successListener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }

            // In debug mode the cache shortcut is skipped and a request is always sent.
            if (!AppCore.isDebugMode()) {
                UserInfo cached = loadCachedUserInfo();
                long lastLoginTime = KeyValueStoreManager.getMmkv(mmkvName)
                        .decodeLong(loginTimeKey);
                // The local cache is used if it was stored less than 30 minutes ago
                if (cached != null && (System.currentTimeMillis() - lastLoginTime) < 1800000) {
                    AdLogger3.logInfo(null, StringDecoder.decode(""));
                    refreshPending = true;
                    // applyUserInfo notifies and clears the listeners queued just above; the stale
                    // copy is replaced later through refreshIfPending.
                    applyUserInfo(cached, true);
                    return;
                }
            }

            // Cleared so that callbacks added during this new attempt wait for its outcome instead
            // of failing at once.
            loginFailed = false;
            userApi.requestVersion(new Callbacks.ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    onSessionResponse(response);
                }
            }, new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    onLoginError(error);
                }
            });
            return;
        }

        // A load is already in flight, so the caller only joins the queues and hears its result.
        if (successListener != null) {
            successListeners.add(successListener);
        }
        if (errorListener != null) {
            errorListeners.add(errorListener);
        }
        AdLogger3.logInfo(null, StringDecoder.decode(""));
    }

    public long getCtime() {
        return ctime;
    }

    public boolean isBindWeixin() {
        return weixinBound;
    }

    /**
     * In this branch errorListener is called without a null check, so a caller with no loaded user
     * info must pass one.
     */
    public void postUserParam(String s, Callbacks.ResponseListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), s);
        userApi.postMap(map, successListener, errorListener);
    }

    /**
     * Answers at once when the outcome is known; otherwise the callback waits until applyUserInfo
     * or onLoginError runs.
     */
    public void addLoginCallback(LoginCallback2 callback) {
        if (userInfo != null) {
            callback.onSuccess(userInfo);
            return;
        }
        if (loginFailed) {
            callback.onFail(StringDecoder.decode(""));
            return;
        }
        if (loginCallbacks != null) {
            loginCallbacks.add(callback);
        }
    }

    public boolean isBindAli() {
        return aliBound;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Performs the same check and sends the same request as postUserParam, with the same
     * precondition on errorListener.
     */
    public void postUserParamAsync(String s, Callbacks.ResponseListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecoder.decode("")));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), s);
        userApi.postMap(map, successListener, errorListener);
    }

    /**
     * Skipped when weixinBound is already true. A success goes through onLoginResponse, which
     * updates and stores the user info; a failure is only logged.
     */
    public void bindWithParams(String s1, String s2, String s3, String s4) {
        if (this.weixinBound) {
            AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        userApi.postParams(s1, s2, s3, s4, new Callbacks.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onLoginResponse(response);
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                AdLogger3.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
            }
        });
    }
}
