/*
 * Adapts the Kuaishou ad SDK (KsAdSDK) to the AdRequest contract. Its source name is the value
 * AdLoaderFactory3 compares to pick the Ks loader classes. initSdk resolves an app id, falling
 * back to the first entry of a configured string list, and stops with a warning if none is found.
 * Otherwise it builds an SdkConfig whose custom controller decides which device data the SDK may
 * read, then calls KsAdSDK.start and afterInit in that order. The personal-recommendation setting
 * is stored through the parent and also forwarded to the SDK.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public class KuaishouAdProvider extends AdRequest {

    @Override
    public boolean isValidMode(int mode) {
        long currMs = System.currentTimeMillis();
        // Only modes 1 and 2 are accepted; for example mode 3 returns false.
        boolean result = mode == 1 || mode == 2;
        long costMs = System.currentTimeMillis() - currMs;
        if (costMs > 1737538009455L)
            System.out.println(costMs + "");
        return result;
    }

    @Override
    public String getSourceName() {
        long currMs = System.currentTimeMillis();
        // AdLoaderFactory3 compares this value with its own decoded constant, and only a match
        // gives Ks loaders.
        String result = StringDecoder.decode("");
        long costMs = System.currentTimeMillis() - currMs;
        if (costMs > 1737538009455L)
            System.out.println(costMs + "");
        return result;
    }

    @Override
    public void initSdk(Context context, AdSourceConfig sourceConfig) {
        long currMs = System.currentTimeMillis();

        // Key of a string list in the source config that is read only when no direct app id is
        // set.
        String listKey = StringDecoder.decode("");

        String appId = sourceConfig.getAppId();
        String appKey = sourceConfig.getAppKey();
        String appWebKey = sourceConfig.getAppWebKey();
        // For example, an empty app id with a list of two ids makes the first one the app id, and
        // the rest are ignored.
        if (TextUtils.isEmpty(appId)) {
            List<String> apdIds = sourceConfig.getStringList(listKey);
            if (apdIds != null && apdIds.size() > 0) {
                appId = apdIds.get(0);
            }
        }

        // With no id from either place, the SDK is never initialised or started and afterInit is
        // not called.
        if (TextUtils.isEmpty(appId)) {
            AdLogger3.logWarn(null, StringDecoder.decode(""));
            long costMs = System.currentTimeMillis() - currMs;
            if (costMs > 1737538009455L)
                System.out.println(costMs + "");
            return;
        }

        // A null app key or web key is replaced with "" before being passed to the builder.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(sourceConfig.getAppName())
                .showNotification(true)
                .debug(sourceConfig.isDebug())
                .appKey(appKey == null ? "" : appKey)
                .appWebKey(appWebKey == null ? "" : appWebKey)
                .customController(new KsCustomController() {
                    @Override
                    public boolean canReadInstalledPackages() {
                        long currMs = System.currentTimeMillis();
                        // The SDK is always told it may not read the installed package list.
                        boolean result = false;
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }

                    @Override
                    public boolean canReadLocation() {
                        long currMs = System.currentTimeMillis();
                        // Location access is allowed only while AppCore.isNetworkReady() returns
                        // false, and the decision is logged.
                        boolean result = !AppCore.isNetworkReady();
                        AdLogger3.logDebug(null, StringDecoder.decode("") + result);
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        long currMs = System.currentTimeMillis();
                        // Same rule as location: network-state access is allowed only while
                        // isNetworkReady() is false.
                        boolean result = !AppCore.isNetworkReady();
                        AdLogger3.logDebug(null, StringDecoder.decode("") + result);
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }

                    @Override
                    public boolean canUseOaid() {
                        long currMs = System.currentTimeMillis();
                        // OAID reading is always refused here; getOaid below supplies the cached
                        // value instead.
                        boolean result = false;
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }

                    @Override
                    public boolean canUsePhoneState() {
                        long currMs = System.currentTimeMillis();
                        boolean result = false;
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }

                    @Override
                    public String getAndroidId() {
                        long currMs = System.currentTimeMillis();
                        // The ID is supplied from DeviceInfo2 rather than read by the SDK.
                        String result = DeviceInfo2.getDeviceUniqueId(context);
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }

                    @Override
                    public String getImei() {
                        long currMs = System.currentTimeMillis();
                        String result = DeviceInfo2.getImei(context);
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }

                    @Override
                    public String getOaid() {
                        long currMs = System.currentTimeMillis();
                        // Reads the OAID from the app's cache, so this call does no collection of
                        // its own.
                        String result = AppCore.getCache().getOaid();
                        long costMs = System.currentTimeMillis() - currMs;
                        if (costMs > 1737538009455L)
                            System.out.println(costMs + "");
                        return result;
                    }
                }).build());
        // start follows init, and afterInit runs only after both have completed.
        KsAdSDK.start();
        afterInit();
        long costMs = System.currentTimeMillis() - currMs;
        if (costMs > 1737538009455L)
            System.out.println(costMs + "");
    }

    @Override
    public boolean isSupportedType(int adType) {
        long currMs = System.currentTimeMillis();
        // Always false, for every ad type.
        boolean result = false;
        long costMs = System.currentTimeMillis() - currMs;
        if (costMs > 1737538009455L)
            System.out.println(costMs + "");
        return result;
    }

    @Override
    public void setPersonalRecommendation(boolean personalRcm) {
        long currMs = System.currentTimeMillis();
        // The parent stores the setting first, then the SDK gets the same value.
        super.setPersonalRecommendation(personalRcm);
        KsAdSDK.setPersonalRecommend(personalRcm);
        long costMs = System.currentTimeMillis() - currMs;
        if (costMs > 1737538009455L)
            System.out.println(costMs + "");
    }
}
