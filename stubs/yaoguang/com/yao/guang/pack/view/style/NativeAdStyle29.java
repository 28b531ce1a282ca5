// Stand-in for the maker ad SDK's com.yao.guang.pack.view.style.NativeAdStyle29 (a native ad style that shows a download app's info): keeps what it is given.
package com.yao.guang.pack.view.style;

public class NativeAdStyle29 {
    private String versionName;
    private String authorName;
    private String privacyAgreement;
    private String permissionsUrl;

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }
}
