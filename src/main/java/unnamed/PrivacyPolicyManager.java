/*
 * Keeps the app's privacy-consent state in a lazily created singleton. At startup it decides
 * whether to show the consent dialog, skip it, or hand control to the splash-ad flow. The shown
 * flag and the policy link are loaded from SharedPrefs in the constructor, and each is written
 * back whenever it changes. requestPolicyCheck is the entry point: it checks the splash queue, the
 * stored flag, the remote config and the settings in that order, and reports progress through the
 * caller's StateListener. Accepting the dialog marks consent as shown, while revoking it resets
 * stored preferences and exits the process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.pack.dialog.PrivacyPolicyDialog;
import com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog;

import org.json.JSONObject;

public class PrivacyPolicyManager {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * object.
     */
    private static volatile PrivacyPolicyManager instance;
    /**
     * Held in memory only, so it starts false on each launch and is never written to SharedPrefs,
     * unlike privacyShown.
     */
    private boolean privacyAgreed = false;
    /**
     * Taken once at construction; it supplies the cached settings string, the enabled flag and the
     * remote config fetch.
     */
    private SettingsManager userManager = SettingsManager.getInstance();
    private SharedPrefs preferences;
    /**
     * Cache for getDeviceId, although that method reads preferences again on every call.
     */
    private String deviceId;
    /**
     * True once consent has been accepted or auto-skipped; requestPolicyCheck and shouldProceed
     * test it first.
     */
    private boolean privacyShown;
    /**
     * Policy link loaded from preferences, replaced by applyServerConfig, and sent as the request
     * argument in fetchPolicyConfig.
     */
    private String policyContent;

    /**
     * Reads both stored values once, so AppCore's Application must be available by the first
     * getInstance call.
     */
    private PrivacyPolicyManager() {
        Application context = AppCore.getApplication();
        preferences = new SharedPrefs(context, StringDecoder.decode(""));
        privacyShown = preferences.getBoolean(StringDecoder.decode(""), false);
        policyContent = preferences.getString(StringDecoder.decode(""));
    }

    /**
     * Sets the field and persists the flag together, so memory and storage agree for the rest of
     * this run.
     */
    private void markPrivacyShown() {
        long start = System.currentTimeMillis();
        privacyShown = true;
        preferences.putBoolean(StringDecoder.decode(""), true);
        long duration = System.currentTimeMillis() - start;
        // Prints the elapsed milliseconds only when they exceed this fixed threshold; the same
        // guard closes most methods here.
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Static bridge that lets inner callbacks reach the private exit routine.
     */
    public static void exitApp(PrivacyPolicyManager privacyPolicyManager, Activity activity) {
        long start = System.currentTimeMillis();
        privacyPolicyManager.doExitApp(activity);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Order matters here: stored values are reset and the logout screen is started before all
     * activities are finished, and System.exit is queued through TaskExecutor to run 100 ms later,
     * so that work already queued gets that time before the process ends.
     */
    private void doExitApp(Activity activity) {
        long start = System.currentTimeMillis();
        preferences.putBoolean(StringDecoder.decode(""), false);
        preferences.putString(StringDecoder.decode(""), null);
        LogoutTipActivity.start(activity);
        SplashAdManager.getInstance().setDisplayed(false);
        SplashAdManager.getInstance().reset(false);
        ActivityUtils.finishAllActivities();
        TaskExecutor.runDelayed(() -> {
            long start_1 = System.currentTimeMillis();
            System.exit(0);
            long duration = System.currentTimeMillis() - start_1;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
        }, 100L);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Static bridge that lets anonymous callbacks call the private showPrivacyDialog.
     */
    public static void showPrivacyDialogFor(
            PrivacyPolicyManager privacyPolicyManager, Activity activity, StateListener listener) {
        long start = System.currentTimeMillis();
        privacyPolicyManager.showPrivacyDialog(activity, listener);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The first read outside the lock keeps later calls lock-free, and the second read inside the
     * lock stops two threads from both constructing an instance.
     */
    public static PrivacyPolicyManager getInstance() {
        long start = System.currentTimeMillis();
        PrivacyPolicyManager manager = instance;
        if (manager == null) {
            synchronized (PrivacyPolicyManager.class) {
                manager = instance;
                if (manager == null) {
                    instance = manager = new PrivacyPolicyManager();
                }
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
        return manager;
    }

    /**
     * The consent dialog waits for the splash ad request to report its state: an expanded ad gets
     * the activity and listener, otherwise the dialog is shown. The listener gets status 0 as the
     * dialog appears, then 1 plus onComplete on accept, or only 2 on decline, with no onComplete.
     */
    private void showPrivacyDialog(Activity activity, StateListener listener) {
        long start = System.currentTimeMillis();
        SplashAdManager
                .getInstance()
                .requestAd(
                        new AdStateListener() {
                            @Override
                            public void onClose() {
                                long start_1 = System.currentTimeMillis();
                                long duration = System.currentTimeMillis() - start_1;
                                if (duration > 1737538006940L) {
                                    System.out.println(duration + "");
                                }
                            }

                            @Override
                            public void onExpandChanged(boolean expanded) {
                                long start_1 = System.currentTimeMillis();
                                if (expanded) {
                                    // No status is reported on this path; the listener is passed
                                    // on to SplashAdManager.
                                    SplashAdManager.getInstance().bindActivity(activity, listener);
                                    long duration = System.currentTimeMillis() - start_1;
                                    if (duration > 1737538006940L) {
                                        System.out.println(duration + "");
                                    }
                                } else {
                                    PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
                                    listener.onStatusChanged(0);
                                    dialog.show(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    long start_1 = System.currentTimeMillis();
                                                    // Persists the shown flag before the listener is
                                                    // told, so code that reacts to onComplete already
                                                    // sees isPrivacyShown() as true.
                                                    PrivacyPolicyManager.onPolicyAccepted(
                                                            PrivacyPolicyManager.this);
                                                    // With false as the new state, the side effects in
                                                    // setPrivacyAgreed run only if privacyAgreed was
                                                    // true before; otherwise this just stores false.
                                                    PrivacyPolicyManager.this.setPrivacyAgreed(
                                                            false, true);
                                                    listener.onStatusChanged(1);
                                                    listener.onComplete();
                                                    long duration = System.currentTimeMillis() - start_1;
                                                    if (duration > 1737538006940L) {
                                                        System.out.println(duration + "");
                                                    }
                                                }
                                            },
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    long start_1 = System.currentTimeMillis();
                                                    // A decline leaves privacyShown unset, so a later
                                                    // requestPolicyCheck goes through all its checks
                                                    // again.
                                                    listener.onStatusChanged(2);
                                                    long duration = System.currentTimeMillis() - start_1;
                                                    if (duration > 1737538006940L) {
                                                        System.out.println(duration + "");
                                                    }
                                                }
                                            });
                                    long duration = System.currentTimeMillis() - start_1;
                                    if (duration > 1737538006940L) {
                                        System.out.println(duration + "");
                                    }
                                }
                            }
                        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The boolean defaults to false when absent, and optString returns an empty string for a
     * missing key, so a reply without a link stores an empty link both in memory and in
     * preferences. The change dialog opens before the link is persisted.
     */
    private void applyServerConfig(Activity activity, JSONObject response) {
        long start = System.currentTimeMillis();
        boolean needsUpdate = response.optBoolean(StringDecoder.decode(""), false);
        String link = response.optString(StringDecoder.decode(""));
        String message = response.optString(StringDecoder.decode(""));
        this.policyContent = link;
        if (needsUpdate) {
            PrivacyPolicyVChangeDialog.show(activity, message);
        }
        preferences.putString(StringDecoder.decode(""), link);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Static bridge to markPrivacyShown for callbacks.
     */
    public static void onPolicyAccepted(PrivacyPolicyManager privacyPolicyManager) {
        long start = System.currentTimeMillis();
        privacyPolicyManager.markPrivacyShown();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * A missing config counts as required. If the cached settings string equals any limit-level
     * entry, consent is not required; otherwise it is required only when getMaxCacheSize() is 0.
     * Example: cached "a" with limit level ["b","a"] returns false before the size is checked;
     * cached "c" with size 5 returns false, and with size 0 returns true.
     */
    public boolean isAgreementRequired() {
        long start = System.currentTimeMillis();
        AdSourceConfig config = AppCore.getConfig();
        if (config == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
            return true;
        }
        // Matching needs both a non-null list and a non-empty cached value; if either is missing,
        // only the size test decides.
        if (config.getLimitLevel() != null
                && !TextUtils.isEmpty(userManager.getCachedJson())) {
            for (String channel : config.getLimitLevel()) {
                if (userManager.getCachedJson().equals(channel)) {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1737538006941L) {
                        System.out.println(duration + "");
                    }
                    return false;
                }
            }
        }
        boolean showGdpr = config.getMaxCacheSize() == 0;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
        return showGdpr;
    }

    /**
     * Each early branch returns, so later checks never run: a queueable splash ad takes the
     * activity and listener, an already-shown flag completes at once, and rewardVerify forces the
     * dialog. After that, cached settings or a fresh fetch decide between auto-accepting and
     * showing the dialog.
     */
    public void requestPolicyCheck(Activity activity, StateListener listener) {
        long start = System.currentTimeMillis();
        if (SplashAdManager.getInstance().isQueueable()) {
            SplashAdManager.getInstance().bindActivity(activity, listener);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (privacyShown) {
            listener.onComplete();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
            return;
        }
        // AppCore.getConfig() is used here without the null check that isAgreementRequired does,
        // so the config must be set before this point.
        if (AppCore.getConfig().isRewardVerify()) {
            showPrivacyDialog(activity, listener);
            MmkvStore.setLastTime(2000L);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
            return;
        }
        // With cached settings present, only the case where consent is required and the config is
        // disabled skips the dialog; both other cases show it.
        if (!TextUtils.isEmpty(userManager.getCachedJson())) {
            if (isAgreementRequired()) {
                if (!userManager.isConfigEnabled()) {
                    // Auto-accept persists the flag and calls onComplete with no dialog and no
                    // status callbacks.
                    markPrivacyShown();
                    listener.onComplete();
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1737538006941L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
                showPrivacyDialog(activity, listener);
            } else {
                showPrivacyDialog(activity, listener);
            }
        } else {
            // With no cached settings, the decision waits for fetchConfig and uses the returned
            // config's isEnabled in place of isConfigEnabled; the listener is notified only from
            // this callback.
            userManager.fetchConfig(
                    new ResultListener() {
                        @Override
                        public void onResult(RemoteConfig config) {
                            long start_1 = System.currentTimeMillis();
                            if (PrivacyPolicyManager.this.isAgreementRequired()) {
                                if (config.isEnabled()) {
                                    PrivacyPolicyManager.showPrivacyDialogFor(
                                            PrivacyPolicyManager.this, activity, listener);
                                } else {
                                    PrivacyPolicyManager.onPolicyAccepted(PrivacyPolicyManager.this);
                                    listener.onComplete();
                                }
                            } else {
                                PrivacyPolicyManager.showPrivacyDialogFor(
                                        PrivacyPolicyManager.this, activity, listener);
                            }
                            long duration = System.currentTimeMillis() - start_1;
                            if (duration > 1737538006940L) {
                                System.out.println(duration + "");
                            }
                        }
                    },
                    false);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Applies the same rules as the fetch callback in requestPolicyCheck: false once consent was
     * shown, the config's enabled flag when consent is required, and true otherwise. Example: not
     * yet shown, required and disabled gives false, which matches the auto-accept branch.
     */
    public boolean shouldProceed(RemoteConfig config) {
        long start = System.currentTimeMillis();
        if (privacyShown) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
            return false;
        }
        if (isAgreementRequired()) {
            boolean enabled = config.isEnabled();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
            return enabled;
        } else {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1737538006941L) {
                System.out.println(duration + "");
            }
            return true;
        }
    }

    /**
     * The parameter privacyAgreed shadows the field and only gates the config refetch. Side
     * effects happen only on a change from true to false: analytics and the event reporter are
     * given false, and if the second flag is set and SettingsManager has nothing pending, config
     * is fetched with true and the result is ignored. Any other change just stores the value.
     */
    public void setPrivacyAgreed(boolean agreed, boolean privacyAgreed) {
        long start = System.currentTimeMillis();
        boolean previousState = this.privacyAgreed;
        this.privacyAgreed = agreed;
        if (previousState && !agreed) {
            AnalyticsTracker2.getInstance().initialize(agreed);
            EventReporter.getInstance(AppCore.getApplication()).flushPendingEvents(agreed);
            if (privacyAgreed && !SettingsManager.getInstance().checkPending()) {
                SettingsManager
                        .getInstance()
                        .fetchConfig(
                                new ResultListener() {
                                    @Override
                                    public void onResult(RemoteConfig config) {
                                        long start = System.currentTimeMillis();
                                        long duration = System.currentTimeMillis() - start;
                                        if (duration > 1737538006940L) {
                                            System.out.println(duration + "");
                                        }
                                    }
                                },
                                true);
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The current policyContent is the request argument; a success reply goes to
     * applyServerConfig, which replaces policyContent, and errors are dropped without changing any
     * state.
     */
    public void fetchPolicyConfig(Activity activity) {
        long start = System.currentTimeMillis();
        AnalyticsTracker.track(1);
        ReportManager2
                .getInstance()
                .fetchData(
                        policyContent,
                        response -> applyServerConfig(activity, response),
                        error -> {
                            long start_1 = System.currentTimeMillis();
                            long duration = System.currentTimeMillis() - start_1;
                            if (duration > 1737538006941L) {
                                System.out.println(duration + "");
                            }
                        });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The first callback does nothing. The second calls the configured ad listener's onClose, when
     * both config and listener exist, before exitApp resets preferences and ends the process.
     */
    public void showRevokeDialog(Activity activity) {
        long start = System.currentTimeMillis();
        RevokePrivacyPolicyDialog.show(
                activity,
                () -> {
                    long start_1 = System.currentTimeMillis();
                    long duration = System.currentTimeMillis() - start_1;
                    if (duration > 1737538006941L) {
                        System.out.println(duration + "");
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        long start_1 = System.currentTimeMillis();
                        AdSourceConfig config = AppCore.getConfig();
                        if (config != null && config.getAdListener() != null) {
                            config.getAdListener().onClose();
                        }
                        PrivacyPolicyManager.exitApp(PrivacyPolicyManager.this, activity);
                        long duration = System.currentTimeMillis() - start_1;
                        if (duration > 1737538006941L) {
                            System.out.println(duration + "");
                        }
                    }
                });
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Always returns 0, whatever the state.
     */
    public int getStatus() {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
        return 0;
    }

    public boolean isPrivacyAgreed() {
        long start = System.currentTimeMillis();
        boolean privacyAgreed = this.privacyAgreed;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
        return privacyAgreed;
    }

    /** the name the SDK's logger asks under */
    public boolean isAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isPrivacyShown() {
        long start = System.currentTimeMillis();
        boolean privacyShown = this.privacyShown;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
        return privacyShown;
    }

    /**
     * Reads the stored id on every call; a null or empty value, since TextUtils.isEmpty covers
     * both, is replaced with a new SessionManager id that is then written to preferences.
     */
    public String getDeviceId() {
        long start = System.currentTimeMillis();
        deviceId = preferences.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SessionManager.generateId();
            preferences.putString(StringDecoder.decode(""), deviceId);
        }
        String accountId = deviceId;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1737538006941L) {
            System.out.println(duration + "");
        }
        return accountId;
    }
}
