package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

/** The app's answers to the SDK's compliance questions: its channel, versions and the user's privacy consent. */
public class PrivacyConsentHandlerImpl implements PrivacyConsentHandler {

    @Override
    public String getChannelName() {
        return AppCore.getChannelId();
    }

    @Override
    public int getSdkVersionCode(Context context) {
        return ServiceLocator.get(AppConfig.class).getSDKVersionCode();
    }

    @Override
    public int getAppVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context.getPackageName());
    }

    @Override
    public void checkPrivacy(Context activityContext, BidCallback<Boolean> callback) {
        callback.onSuccess(AppCore.isPrivacyAgreed());
    }
}
