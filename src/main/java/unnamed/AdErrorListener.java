package unnamed;

/**
 * 广告回调中的错误与激励结果部分：加载链把错误交给它，展示与激励失败也由它转交
 */
public interface AdErrorListener {

    void onError(AdError2 error);

    void onAdFailed(AdError2 error);

    void onAdShowError(AdError2 error);

    void onAdShowFailed(AdError2 error);

    void onRewardFailed(AdError2 error);

    void onRewardVerified(RewardVerifyInfo info);
}
