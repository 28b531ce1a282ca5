/*
 * Adds load, error, show-failure and reward callbacks on top of AdEventListener2. AdEventListener
 * sends these callbacks only to listeners that also implement this interface.
 */
package unnamed;

/**
 * 广告回调中加载链用到的部分：加载完成、错误，展示与激励失败也由它转交
 */
public interface AdErrorListener extends AdEventListener2 {

    void onAdLoaded();

    void onError(AdError2 error);

    void onAdFailed(AdError2 error);

    void onAdFailed(String msg);

    void onAdShowError(AdError2 error);

    void onAdShowFailed(AdError2 error);

    void onRewardFailed(AdError2 error);

    void onRewardVerified(RewardVerifyInfo info);
}
