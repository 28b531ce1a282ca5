/*
 * A read-only view over the bundle: each getter reads one fixed key, giving null for a missing
 * string and 0 for a missing int.
 */
package unnamed;

import android.os.Bundle;

/**
 * 激励视频发奖回调带回的 Bundle：奖励名称、数量、附加信息，发奖失败时的错误码与信息
 */
public class RewardBundle {
    private static final String KEY_REWARD_NAME = "reward_name";
    private static final String KEY_REWARD_AMOUNT = "reward_amount";
    private static final String KEY_REWARD_EXTRA = "reward_extra";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_ERROR_MESSAGE = "error_msg";

    private final Bundle bundle;

    public RewardBundle(Bundle bundle) {
        // A null bundle becomes an empty one, so every getter returns its default instead of
        // throwing.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getRewardName() {
        return bundle.getString(KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        // A missing amount also reads as 0, the same as a real zero.
        return bundle.getInt(KEY_REWARD_AMOUNT);
    }

    public String getRewardExtra() {
        return bundle.getString(KEY_REWARD_EXTRA);
    }

    public int getErrorCode() {
        return bundle.getInt(KEY_ERROR_CODE);
    }

    public String getErrorMessage() {
        return bundle.getString(KEY_ERROR_MESSAGE);
    }
}
