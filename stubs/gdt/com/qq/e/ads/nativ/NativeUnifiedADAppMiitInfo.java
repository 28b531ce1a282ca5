// Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo (no ads are served).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();
}
