/*
 * Fields are private and filled only through the nested Builder, then read through getters, many
 * of which are aliases returning the same field under several names. After building, only the
 * token, the strategy flag and the ad listener can still change through setters. List getters
 * split comma-separated fields into trimmed tokens through listTokens, so a maintainer changing
 * one field changes every alias and list view built on it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The parameters the app hands the SDK at start (AppConfigManager builds them); AppCore.getConfig() returns them. */
public class AdSourceConfig {
    /**
     * Every string field from here down to tag starts as "", and the Builder turns null into "",
     * so these hold null only if setToken is given null.
     */
    private String appVersion = "";
    private String token = "";
    private String deviceId = "";
    private String region = "";
    private String title = "";
    private String splashId = "";
    private String nativeId = "";
    private String subTitle = "";
    private String extraKey = "";
    private String cacheDir = "";
    private String platform = "";
    private String extraParams = "";
    private String encryptKey = "";
    private String drawId = "";
    private String expressId = "";
    private String fullScreenId = "";
    private String sourceName = "";
    private String channel = "";
    private String appKey = "";
    private String feedId = "";
    private String userAgent = "";
    private String slot = "";
    private String tag = "";
    /**
     * Booleans default to false and maxCache to 0 when the Builder leaves them unset.
     */
    private boolean rewardTrigger;
    private boolean enableLog;
    private boolean strategyFlag;
    private boolean forceFlag;
    private int maxCache;
    private Class<?> activityClass;
    /**
     * checkChannel and rewardKey have neither a Builder method nor a setter, so getChannel and
     * getRewardKey return null and callers must allow for that.
     */
    private String checkChannel;
    private String rewardKey;
    private Runnable sourceInfo;
    private AdStateListener adListener;
    private RemoteSource remoteSource;
    private AppInfo appInfo;

    /**
     * Each call gives a new Builder with its own fresh config instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getToken() {
        return token;
    }

    /** The config text the SDK server last sent (SettingsManager keeps it here). */
    public void setToken(String value) {
        token = value;
    }

    public boolean isAvailable() {
        // Null and "" both count as unavailable, so "" gives false and "x" gives true; null can
        // only arrive through setToken.
        return token != null && !token.isEmpty();
    }

    /** Where the app syncs the SDK's remote config on to, if it set one. */
    public RemoteSource getRemoteSource() {
        return remoteSource;
    }

    /** Who hears that the device id is known, if the app set one. */
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public interface RemoteSource {
        void syncRemote(RemoteConfig config, ResultCallback2<Boolean> callback);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Shares the region field with getRegion, so both always return the same string.
     */
    public String getAppName() {
        return region;
    }

    public String getDescription() {
        return subTitle;
    }

    /**
     * getSourceKey and resolveExtraKey both read extraKey.
     */
    public String getSourceKey() {
        return extraKey;
    }

    public String resolveExtraKey() {
        return extraKey;
    }

    public String resolveSplashId() {
        return splashId;
    }

    public String getBannerId() {
        return nativeId;
    }

    public String getSlotType() {
        return slot;
    }

    /**
     * resolveTag and getSourceTag both read tag.
     */
    public String resolveTag() {
        return tag;
    }

    public String getSourceTag() {
        return tag;
    }

    public String getPlatformId() {
        return platform;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getChannelId() {
        return channel;
    }

    /**
     * Reads checkChannel, not the channel field behind getChannelId, getLimitLevel and
     * withChannel.
     */
    public String getChannel() {
        return checkChannel;
    }

    public String getRewardKey() {
        return rewardKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * appKey backs four getters: getAppKey, getAppId, getAppSid and getPlatformAppId.
     */
    public String getAppId() {
        return appKey;
    }

    public String getAppSid() {
        return appKey;
    }

    public String getPlatformAppId() {
        return appKey;
    }

    /**
     * encryptKey backs getPlatformAppKey, getAppWebKey and getValue alike.
     */
    public String getPlatformAppKey() {
        return encryptKey;
    }

    public String getAppWebKey() {
        return encryptKey;
    }

    public String getValue() {
        return encryptKey;
    }

    public String resolveUserAgent() {
        return userAgent;
    }

    /**
     * cacheDir backs both getFallbackUrl and getFallbackLink.
     */
    public String getFallbackUrl() {
        return cacheDir;
    }

    public String getFallbackLink() {
        return cacheDir;
    }

    /**
     * Returns extraParams unsplit, and getSupportGroupPackages splits the same field.
     */
    public String resolveReportUrl() {
        return extraParams;
    }

    public String resolveDeepLink() {
        return feedId;
    }

    /**
     * fullScreenId is returned here and by getImmersive.
     */
    public String immersiveAppId() {
        return fullScreenId;
    }

    public boolean isRewardVerify() {
        return rewardTrigger;
    }

    /**
     * The one enableLog flag drives isDebug, isDebuggable, isTestMode, isToastEnabled,
     * isShowToast, isShowSkip and getEnvType, so withEnableLog switches them all together.
     */
    public boolean isDebug() {
        return enableLog;
    }

    public boolean isDebuggable() {
        return enableLog;
    }

    public boolean isTestMode() {
        return enableLog;
    }

    public boolean isToastEnabled() {
        return enableLog;
    }

    public boolean isShowToast() {
        return enableLog;
    }

    /**
     * Returns the title string, while isShowSkip returns the enableLog flag.
     */
    public String getShowSkip() {
        return title;
    }

    public boolean isShowSkip() {
        return enableLog;
    }

    public boolean isEnabled() {
        return strategyFlag;
    }

    /**
     * Returns the expressId string, not the strategyFlag that isEnabled reads.
     */
    public String getAdsEnabled() {
        return expressId;
    }

    // set once an ad source is ready
    public void setEnabledState(boolean enabled) {
        // Overwrites whatever withStrategyFlag set, and isEnabled reads the latest value.
        strategyFlag = enabled;
    }

    public boolean isForceUpdate() {
        return forceFlag;
    }

    /**
     * Returns the drawId string, whereas isForceUpdate reads forceFlag.
     */
    public String getForceUpdate() {
        return drawId;
    }

    public String getImmersive() {
        return fullScreenId;
    }

    public String getLegacyMode() {
        return sourceName;
    }

    public boolean isLoginRequired() {
        // The inverse of forceFlag, so a config built without withForceFlag reports true.
        return !forceFlag;
    }

    public int getMaxCacheSize() {
        return maxCache;
    }

    public int getEnvType() {
        // For example, enableLog true gives 1 and false gives 0.
        return enableLog ? 1 : 0;
    }

    public int getSlideInterval() {
        // Both intervals are fixed at zero and ignore the config.
        return 0;
    }

    public long getRefreshInterval() {
        return 0L;
    }

    public Class<?> getRewardClass() {
        return activityClass;
    }

    public AdStateListener getAdListener() {
        return adListener;
    }

    /**
     * Can replace the Builder-free listener at any time, including with null.
     */
    public void setAdListener(AdStateListener listener) {
        adListener = listener;
    }

    public List<String> getLimitLevel() {
        // Splits the channel field, so "a,b" gives [a, b].
        return listTokens(channel);
    }

    public List<String> getSupportGroupPackages() {
        return listTokens(extraParams);
    }

    public List<String> getStringList(String key) {
        // Tokenizes the argument itself and does not look up a stored value under that key.
        return listTokens(key);
    }

    /** Splits a comma-separated value into its non-empty tokens. */
    public List<String> listTokens(String value) {
        // A new mutable list is made on each call, so changing it leaves the config alone. For
        // example, " a, ,b," gives [a, b], and null or "" gives an empty list.
        List<String> tokens = new ArrayList<>();
        if (value != null) {
            for (String token : value.split(",")) {
                // Blank tokens are dropped and kept ones are stored trimmed.
                if (!token.trim().isEmpty()) tokens.add(token.trim());
            }
        }
        return tokens;
    }

    public static class Builder {
        /**
         * Every with method writes straight into this one instance.
         */
        private final AdSourceConfig config = new AdSourceConfig();

        public Builder withAppVersion(String value) {
            // Each string method maps null to "" this way, so built strings are non-null.
            config.appVersion = value == null ? "" : value;
            return this;
        }

        public Builder withToken(String value) {
            config.token = value == null ? "" : value;
            return this;
        }

        public Builder withDeviceId(String value) {
            config.deviceId = value == null ? "" : value;
            return this;
        }

        public Builder withRegion(String value) {
            config.region = value == null ? "" : value;
            return this;
        }

        public Builder withTitle(String value) {
            config.title = value == null ? "" : value;
            return this;
        }

        public Builder withSplashId(String value) {
            config.splashId = value == null ? "" : value;
            return this;
        }

        public Builder withNativeId(String value) {
            config.nativeId = value == null ? "" : value;
            return this;
        }

        public Builder withSubTitle(String value) {
            config.subTitle = value == null ? "" : value;
            return this;
        }

        public Builder withExtraKey(String value) {
            config.extraKey = value == null ? "" : value;
            return this;
        }

        public Builder withCacheDir(String value) {
            config.cacheDir = value == null ? "" : value;
            return this;
        }

        public Builder withPlatform(String value) {
            config.platform = value == null ? "" : value;
            return this;
        }

        public Builder withExtraParams(String value) {
            config.extraParams = value == null ? "" : value;
            return this;
        }

        public Builder withEncryptKey(String value) {
            config.encryptKey = value == null ? "" : value;
            return this;
        }

        public Builder withDrawId(String value) {
            config.drawId = value == null ? "" : value;
            return this;
        }

        public Builder withExpressId(String value) {
            config.expressId = value == null ? "" : value;
            return this;
        }

        public Builder withFullScreenId(String value) {
            config.fullScreenId = value == null ? "" : value;
            return this;
        }

        public Builder withSourceName(String value) {
            config.sourceName = value == null ? "" : value;
            return this;
        }

        public Builder withChannel(String value) {
            config.channel = value == null ? "" : value;
            return this;
        }

        public Builder withAppKey(String value) {
            config.appKey = value == null ? "" : value;
            return this;
        }

        public Builder withFeedId(String value) {
            config.feedId = value == null ? "" : value;
            return this;
        }

        public Builder withUserAgent(String value) {
            config.userAgent = value == null ? "" : value;
            return this;
        }

        public Builder withSlot(String value) {
            config.slot = value == null ? "" : value;
            return this;
        }

        public Builder withTag(String value) {
            config.tag = value == null ? "" : value;
            return this;
        }

        /**
         * Boolean, int and class values are stored as given, with no null mapping.
         */
        public Builder withRewardTrigger(boolean value) {
            config.rewardTrigger = value;
            return this;
        }

        public Builder withEnableLog(boolean value) {
            config.enableLog = value;
            return this;
        }

        public Builder withStrategyFlag(boolean value) {
            config.strategyFlag = value;
            return this;
        }

        public Builder withForceFlag(boolean value) {
            config.forceFlag = value;
            return this;
        }

        public Builder withMaxCache(int value) {
            config.maxCache = value;
            return this;
        }

        public Builder withActivityClass(Class<?> value) {
            config.activityClass = value;
            return this;
        }

        public Builder withSourceInfo(Runnable value) {
            config.sourceInfo = value;
            return this;
        }

        /**
         * Returns the same instance, not a copy, so with calls after build still change the
         * returned config, and calling build twice yields the same object.
         */
        public AdSourceConfig build() {
            return config;
        }
    }
}
