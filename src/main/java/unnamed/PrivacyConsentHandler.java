package unnamed;

import android.content.Context;

/**
 * PrivacyConsentHandler - 广告合规
 */
public interface PrivacyConsentHandler extends ConsentBase {

    /**
     * 获取渠道名称
     *
     * @return 渠道
     */
    String getChannelName();

    /**
     * 获取广告SDK版本号码
     *
     * @param context Activity/Application Context
     * @return 广告SDK版本号
     */
    int getSdkVersionCode(Context context);

    /**
     * 获取应用版本号码
     *
     * @param context Application Context
     * @return 应用版本号
     */
    int getAppVersionCode(Context context);

    /**
     * 检查隐私协议
     *
     * @param activityContext 当前活动
     * @param callback        结果回调
     */
    void checkPrivacy(Context activityContext, BidCallback<Boolean> callback);

}
