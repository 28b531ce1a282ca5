/*
 * Decides whether a splash ad may go ahead, and answers each AdStateListener through
 * onExpandChanged: true when blocked and false when allowed. A blocked request comes either from
 * the persisted requesting flag, set when a response is marked unusable, which opens the unusable
 * notice, or from the limited flag, which opens the logout tip and may queue the listener. While
 * online, with no response yet and privacy not agreed, listeners wait in pendingCallbacks until
 * onResponse settles them. Later, reset either drains the queued listeners or passes the bound
 * activity to the privacy policy check.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.pack.activity.AppUnusableNoticeActivity;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashAdManager {

    private static final String logTag = AdUtils2.decode2("");

    /**
     * Restored from preferences at construction and rewritten from response.unusable. While it is
     * true, requestAd always reports busy.
     */
    private boolean requesting = false;

    private boolean displayed = false;

    private AdResponse response;

    private static SplashAdManager instance;

    private Activity activity;

    private StateListener adSlot;

    /**
     * Listeners waiting for the first response; the list is emptied after each notification.
     */
    private List<AdStateListener> pendingCallbacks;

    private boolean limited;

    private boolean queueable;

    /**
     * Listeners queued while limited and queueable; they are drained by reset.
     */
    private List<AdStateListener> callbackQueue;

    /**
     * Restores the requesting flag and both limit flags from shared preferences, each defaulting
     * to false, so a blocked state survives a restart.
     */
    private SplashAdManager() {
        requesting = new SharedPrefs(AppCore.getApplication(), AdUtils2.decode2("")).getBoolean(AdUtils2.decode2(""), false);
        SharedPrefs info = new SharedPrefs(AppCore.getApplication(), AdUtils2.decode2(""));
        limited = info.getBoolean(AdUtils2.decode2(""), false);
        queueable = info.getBoolean(AdUtils2.decode2(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<AdStateListener>());
        callbackQueue = Collections.synchronizedList(new ArrayList<AdStateListener>());
    }

    public void updateLimits(boolean limited, boolean queueable, long ts) {
        this.limited = limited;
        this.queueable = queueable;
        // The new limits and ts are persisted through LogoutManager.
        LogoutManager.getInstance(AppCore.getApplication()).saveAgreement(limited, queueable, ts);
    }

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns displayed, which showLocalBusy and showLogoutTip set to true and setDisplayed can
     * change.
     */
    public boolean isQueueable() {
        return displayed;
    }

    /**
     * Every waiting listener gets the same busy value, and the list is then cleared so each one is
     * answered once.
     */
    private void showPendingCallbacks(boolean busy) {
        for (AdStateListener adStateListener : pendingCallbacks) {
            adStateListener.onExpandChanged(busy);
        }
        pendingCallbacks.clear();
    }

    private void showLocalBusy() {
        AdLogger3.log(logTag, AdUtils2.decode2(""));
        displayed = true;
        AppUnusableNoticeActivity.start(AppCore.getApplication());
    }

    // -------------------- 外部接口 --------------------

    public void setDisplayed(boolean v) {
        this.displayed = v;
    }

    public boolean isBusy() {
        return requesting || limited;
    }

    /**
     * Binding is ignored while requesting is set or queueable is false. In that case reset falls
     * back to closing the queued listeners.
     */
    public void bindActivity(Activity activity, StateListener adSlot) {
        if (requesting)
            return;

        if (!queueable) {
            return;
        }
        this.activity = activity;
        this.adSlot = adSlot;
    }

    /**
     * With sendEvent set, a bound activity takes precedence: the policy check is requested and the
     * queued listeners are dropped without onClose. Otherwise each queued listener gets onClose.
     * The binding and the queue are cleared either way.
     */
    public void reset(boolean sendEvent) {
        if (sendEvent) {
            if (activity != null) {
                PrivacyPolicyManager.getInstance().requestPolicyCheck(activity, adSlot);
            } else {
                for (AdStateListener l : callbackQueue) {
                    l.onClose();
                }
            }
        }
        callbackQueue.clear();
        activity = null;
        adSlot = null;
    }

    // -------------------- 主入口 --------------------

    public void requestAd(AdStateListener listener) {

        AdLogger3.log(logTag, AdUtils2.decode2("") + requesting);

        // The checks are ordered: the unusable state outranks the logout limit, which outranks the
        // skip check and the privacy wait.
        if (requesting) {
            showLocalBusy();
            listener.onExpandChanged(true);
            return;
        }

        if (limited) {
            // A listener is queued only when queueable is set, so that a later reset can close it.
            if (queueable) callbackQueue.add(listener);
            showLogoutTip();

            listener.onExpandChanged(true);
            return;
        }

        if (AdRequestState.getInstance().shouldSkip()) {
            AdLogger3.log(logTag, AdUtils2.decode2(""));
            // When shouldSkip is true, the listener is answered at once as not busy.
            listener.onExpandChanged(false);
            return;
        }

        // wait for the first response while online and the policy is not yet agreed
        if (DeviceInfo2.isNetworkConnected(AppCore.getApplication().getApplicationContext())
                && response == null && !PrivacyPolicyManager.getInstance().isPrivacyAgreed()) {
            // The listener gets no answer now; onResponse will call it. When offline, once a
            // response is stored, or after agreement, the request proceeds directly.
            pendingCallbacks.add(listener);
            AdLogger3.log(logTag, AdUtils2.decode2(""));
            return;
        }

        AdLogger3.log(logTag, AdUtils2.decode2(""));

        listener.onExpandChanged(false);
    }

    public void onResponse(AdResponse response) {
        AdLogger3.log(logTag, AdUtils2.decode2(""));

        // A null or non-200 response releases the waiting listeners as not busy and keeps the
        // previously stored response.
        if (response == null || response.code != 200) {
            showPendingCallbacks(false);
            AdLogger3.log(logTag, AdUtils2.decode2("") + (response != null ? response.code : null));
            return;
        }

        // The field is stored first because persistRequestingState reads showCount and
        // showInterval from it.
        this.response = response;

        persistRequestingState(response.unusable);
        // logoutRequired becomes limited and timeLimited becomes queueable, so the queueable check
        // below already sees the new value. A null limitMillis is passed as 0.
        handleAdConfig(response);
        // With no listeners waiting, the new state only affects later requestAd calls.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            // Unusable takes priority over logoutRequired, so at most one screen opens. Either
            // condition makes the answer busy.
            if (response.unusable) {
                showLocalBusy();
            } else if (response.logoutRequired) {
                if (queueable) {
                    for (AdStateListener adStateListener : pendingCallbacks) {
                        callbackQueue.add(adStateListener);
                    }
                }
                showLogoutTip();
            }
            showPendingCallbacks(response.unusable || response.logoutRequired);
        }
    }

    /**
     * The flag is kept in memory and in preferences together, so the constructor restores it on
     * the next start.
     */
    private void persistRequestingState(boolean hasShown) {
        requesting = hasShown;
        SharedPrefs prefs = new SharedPrefs(AppCore.getApplication(), AdUtils2.decode2(""));
        prefs.putBoolean(AdUtils2.decode2(""), hasShown);

        prefs.putValue(AdUtils2.decode2(""), response.showCount);
        prefs.putValue(AdUtils2.decode2(""), response.showInterval);
    }

    private void handleAdConfig(AdResponse response) {
        updateLimits(response.logoutRequired, response.timeLimited, response.limitMillis != null ? response.limitMillis : 0);
    }

    private void showLogoutTip() {
        AdLogger3.log(logTag, AdUtils2.decode2(""));
        displayed = true;
        LogoutTipActivity.start(AppCore.getApplication());
    }

}
