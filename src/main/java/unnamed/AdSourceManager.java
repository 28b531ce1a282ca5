/*
 * Keeps one shared registry of ad-platform adapters built from an AdSourceConfig. The constructor,
 * run once through initialize, fills the adapters map by passing each platform's config values to
 * tryRegister. tryRegister skips a platform when any of its values is empty, asks createAdapter
 * for an implementation (storing a FallbackAdapter when ConfigStore has none), and records
 * supported platforms in enabledNames in upper case. Callers then fetch adapters by name, start
 * their SDKs through startAdapter, loadAdapter or initStartupAdapters, and can add more platforms
 * from AdSourceIdManager through registerConfiguredAdapters.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 广告平台适配器的管理器。
 * <p>
 * 调用 {@link #initialize(AdSourceConfig)} 完成初始化，通过 {@link #getInstance()} 获取单例。
 * 参数为空的平台不会注册；找不到对应实现的平台会被替换为 {@link FallbackAdapter}。
 */
public class AdSourceManager {

    /**
     * Set by initialize; getInstance throws until then.
     */
    private static AdSourceManager instance;

    /**
     * Platform keys whose SDKs initStartupAdapters starts early; holds one entry.
     */
    private final String[] startupKeys = {StringDecoder.decode("")};
    /**
     * Lets initStartupAdapters run its loop at most once per manager.
     */
    private boolean started = false;

    private AdSourceConfig settings;
    /**
     * Upper-cased names of the platforms accepted by tryRegister or enableAdapter; getEnabledNames
     * exposes it read-only.
     */
    private Set<String> enabledNames;
    /**
     * Keyed by platform name when filled by isSupported, but by the adapter's getSourceName when
     * filled by enableAdapter; FallbackAdapter placeholders are stored here too.
     */
    private Map<String, AdRequest> adapters;

    /**
     * registerConfiguredAdapters checks its keys to choose between enableAdapter and tryRegister.
     */
    private static final Map<String, Class<? extends AdRequest>> adapterClasses = new HashMap<>();
    /**
     * Static, so configs added through registerConfig are visible with or without a manager
     * instance.
     */
    private static final Map<String, AdConfigData> configs = new HashMap<>();

    private AdSourceManager(AdSourceConfig config) {
        settings = config;
        enabledNames = new HashSet<>();
        // Runs after settings is assigned because initAdapters reads every platform value from it;
        // a null config fails here with a NullPointerException.
        initAdapters();
    }

    /**
     * Throws rather than returning null, so initialize must already have run.
     */
    public static AdSourceManager getInstance() {
        AdSourceManager manager = instance;
        if (manager == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return manager;
    }

    private void initAdapters() {
        // Clears a map that already exists so a repeat call starts from an empty registry;
        // enabledNames is not cleared.
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }
        tryRegister(StringDecoder.decode(""), settings.getImmersive());
        tryRegister(StringDecoder.decode(""), settings.getSourceTag());
        tryRegister(StringDecoder.decode(""), settings.getShowSkip());
        // Platforms given two values are skipped if either one is empty.
        tryRegister(StringDecoder.decode(""), settings.getForceUpdate(), settings.resolveDeepLink());
        tryRegister(StringDecoder.decode(""), settings.getAppSid());
        tryRegister(StringDecoder.decode(""), settings.getDescription(), settings.resolveSplashId());
        tryRegister(StringDecoder.decode(""), settings.resolveUserAgent());
        tryRegister(StringDecoder.decode(""), settings.getPlatformAppId());
        tryRegister(StringDecoder.decode(""), settings.getPlatformAppKey());
        tryRegister(StringDecoder.decode(""), settings.getSlotType(), settings.resolveTag());
        tryRegister(StringDecoder.decode(""), settings.getAdsEnabled());
        tryRegister(StringDecoder.decode(""), settings.getBannerId());
        tryRegister(StringDecoder.decode(""), StringDecoder.decode(""));
        tryRegister(StringDecoder.decode(""), settings.getLegacyMode());
        tryRegister(StringDecoder.decode(""), settings.getSourceKey());
        tryRegister(StringDecoder.decode(""), settings.getRegion(), settings.resolveReportUrl());
        tryRegister(StringDecoder.decode(""), settings.resolveExtraKey());
        tryRegister(StringDecoder.decode(""), settings.getFallbackUrl());
        // Early SDK start happens only when AppCore already has a config and SettingsManager
        // reports the config flag off.
        if (canInitialize()) {
            initStartupAdapters();
        }
    }

    private void dispatchResult(final AdCallback2 callback, boolean finalSuccess, String finalError) {
        if (callback == null) return;
        callback.onResult(finalSuccess, finalError);
    }

    /**
     * Returns false both when the values contain an empty one and when only a FallbackAdapter
     * exists, so a false result does not say which. checkVersion returns true or throws, so a
     * supported platform is always added to enabledNames.
     */
    private boolean tryRegister(String platform, String... args) {
        if (anyEmpty(args)) return false;
        boolean supported = isSupported(platform);
        if (supported) {
            if (checkVersion(platform)) {
                enabledNames.add(platform.toUpperCase(Locale.ROOT));
            }
        }
        return supported;
    }

    private void registerClass(String platform, Class<? extends AdRequest> adapterClass) {
        AdRequest adapter = null;
        try {
            adapter = adapterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter == null) return;
        adapters.put(adapter.getSourceName(), adapter);
        enabledNames.add(platform.toUpperCase(Locale.ROOT));
    }

    private void enableAdapter(String platform, String... args) {
        // The platform must have a class in adapterClasses; otherwise this throws before the
        // values are checked.
        Class<? extends AdRequest> adapterClass = adapterClasses.get(platform);
        if (adapterClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (anyEmpty(args)) {
            AdLogger3.logWarning(null,
                    StringDecoder.decode("") + adapterClass.getSimpleName() + StringDecoder.decode(""));
            return;
        }
        AdRequest adapter = null;
        try {
            // If instantiation throws, the stack trace is printed and the null check below logs a
            // warning and returns, leaving the registry unchanged.
            adapter = adapterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            AdLogger3.logWarning(null, adapterClass.getSimpleName() + StringDecoder.decode(""));
            return;
        }
        adapters.put(adapter.getSourceName(), adapter);
        enabledNames.add(platform.toUpperCase(Locale.ROOT));
        AdLogger3.logInfo(null, StringDecoder.decode("") + adapter.getClass().getSimpleName());
    }

    private boolean anyEmpty(String... keys) {
        // No values counts as nothing empty: anyEmpty() is false, while anyEmpty("x", "") is true.
        if (keys == null || keys.length == 0) return false;
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static route to dispatchResult on the given manager; a null instance throws.
     */
    public static void notifyResult(AdSourceManager instance, final AdCallback2 callback, boolean success, String error) {
        instance.dispatchResult(callback, success, error);
    }

    private boolean isSupported(String platform) {
        AdRequest adapter = createAdapter(platform);
        // Stores the result under the platform key even when it is a FallbackAdapter, so
        // getAdapter still returns a placeholder for unsupported platforms.
        adapters.put(platform, adapter);
        return !(adapter instanceof FallbackAdapter);
    }

    private boolean canInitialize() {
        if (AppCore.getConfig() == null) return false;
        return !SettingsManager.getInstance().isConfigEnabled();
    }

    private boolean checkVersion(String platform) {
        // Compares versions only in debug mode. With a stored target code of 3 and a derived one
        // of 5 it throws; with 5 and 3, or with no stored config, it returns true.
        if (AppCore.isDebugMode()) {
            AdConfigManager2.AdConfig oldConfig = AdConfigManager2.findConfig(platform);
            AdConfigManager2.AdConfig newConfig = AdConfigManager2.configFromVersion(platform);
            if (oldConfig != null && oldConfig.getTargetCode() < newConfig.getTargetCode()) {
                throw new RuntimeException(
                        StringDecoder.decode("") + platform
                                + StringDecoder.decode("") + newConfig.getTargetName());
            }
            return true;
        }
        return true;
    }

    public static void registerConfig(AdConfigData config) {
        // Null configs and configs without a name are ignored; a second config with the same name
        // replaces the first.
        if (config != null && !TextUtils.isEmpty(config.name)) {
            configs.put(config.name, config);
        }
    }

    @Nullable
    public static AdConfigData getConfig(String name) {
        return configs.get(name);
    }

    public static AdSourceManager initialize(AdSourceConfig config) {
        // Double-checked creation; the config passed on later calls is ignored and the first
        // manager is returned.
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(config);
                }
            }
        }
        return instance;
    }

    public List<AdRequest> getAdapters() {
        // Returns a new list, so changes to it do not touch the registry.
        return new ArrayList<>(adapters.values());
    }

    public void setPrivacyMode(boolean privacyMode) {
        if (adapters == null) {
            AdLogger3.logWarning(null, StringDecoder.decode(""));
            return;
        }
        // Applies to every stored adapter, FallbackAdapter placeholders included.
        for (AdRequest adapter : adapters.values()) {
            adapter.setPrivacyAgreed(privacyMode);
        }
    }

    public void loadAdapter(final String name, final AdCallback2 callback) {
        AdRequest adapter = getAdapter(name);
        // An unknown name reports failure through the callback instead of throwing.
        if (adapter == null) {
            dispatchResult(callback, false, StringDecoder.decode(""));
        } else if (!adapter.isInitialized()) {
            // The lock is the name object itself, so only callers passing that same String
            // instance wait for each other; the second isInitialized check covers an
            // initialization that finished while waiting.
            synchronized (name) {
                if (!adapter.isInitialized()) {
                    adapter.initAndStart(AppCore.getApplication(), AppCore.getConfig(), new AdRequest.InitCallback() {
                        @Override
                        public void onInitResult(boolean success, String err) {
                            // The callback receives the SDK's own result and error text once
                            // initialization finishes.
                            dispatchResult(callback, success, err);
                        }
                    });
                } else {
                    dispatchResult(callback, true, "");
                }
            }
        } else {
            dispatchResult(callback, true, "");
        }
    }

    public void registerConfiguredAdapters() {
        Map<String, AdSourceIDConfig> configs = AdSourceIdManager.getInstance().getConfigs();
        for (String platform : configs.keySet()) {
            AdSourceIDConfig pairs = configs.get(platform);
            // Platforms already enabled, or those without credentials, are logged and skipped.
            if (enabledNames.contains(platform) || pairs == null) {
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
                continue;
            }
            List<String> args = new ArrayList<>();
            // Only non-empty credentials are kept, in the order appId, appKey, appSecret; appId
            // "a", an empty appKey and appSecret "s" give ["a", "s"].
            if (!TextUtils.isEmpty(pairs.appId)) {
                args.add(pairs.appId);
            }
            if (!TextUtils.isEmpty(pairs.appKey)) {
                args.add(pairs.appKey);
            }
            if (!TextUtils.isEmpty(pairs.appSecret)) {
                args.add(pairs.appSecret);
            }
            // With all three empty the array has length 0, which anyEmpty treats as having no
            // empty value, so the platform is still registered.
            String[] strings = args.toArray(new String[0]);
            if (AppCore.isDebugMode()) {
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + platform + " " + pairs.toString());
                // only the number of credentials is logged, never their values
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + platform + " " + strings.length);
            }
            // The key that was checked is the map key, while the platform passed on is
            // pairs.platform.
            if (adapterClasses.containsKey(platform)) {
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                enableAdapter(pairs.platform, strings);
            } else {
                AdLogger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                tryRegister(pairs.platform, strings);
            }
        }
    }

    public void initStartupAdapters() {
        // A second call does nothing, even for adapters that were skipped the first time.
        if (started) return;
        for (String key : startupKeys) {
            AdRequest adapter = getAdapter(key);
            if (adapter == null || adapter.isInitialized()) continue;
            synchronized (key) {
                // Adapters already busy are left alone so their SDK start is not repeated.
                if (!adapter.isInitialized() && !adapter.isBusy()) {
                    adapter.initSdk(AppCore.getApplication(), AppCore.getConfig());
                }
            }
        }
        started = true;
    }

    public AdRequest getAdapter(String platform) {
        return adapters.get(platform);
    }

    public AdRequest createAdapter(String platform) {
        // ConfigStore supplies the implementation; when it has none, an error is logged and a
        // FallbackAdapter for the platform is returned instead of null.
        AdRequest All = ConfigStore.get(platform);
        if (All != null) {
            AdLogger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + platform);
        } else {
            AdLogger3.logError(StringDecoder.decode(""),
                    StringDecoder.decode("") + platform + StringDecoder.decode("") + platform +
                            StringDecoder.decode("") + platform + StringDecoder.decode(""));
            All = new FallbackAdapter(platform);
        }
        return All;
    }

    public void startAdapter(String platform) {
        AdRequest adapter = getAdapter(platform);
        if (adapter == null || adapter.isInitialized()) return;
        // Unlike initStartupAdapters, this does not check isBusy before calling initSdk.
        synchronized (platform) {
            if (!adapter.isInitialized()) {
                adapter.initSdk(AppCore.getApplication(), AppCore.getConfig());
            }
        }
    }

    public Set<String> getEnabledNames() {
        // A read-only view, so later additions to enabledNames still show through it.
        return Collections.unmodifiableSet(enabledNames);
    }

}
