/*
 * Sends both config callbacks, onPositionConfig and onPositionConfigLoaded, to loadPosition, and
 * both failure callbacks to onReport, so an implementer overrides just those two. Both of those do
 * nothing by default.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求的回调：配置到达时按配置加载，请求失败时上报（配置请求方以 AdLogger 的 onSuccess/onFail 回调）
 */
public interface AdEventCallback extends AdLogger {

    @Override
    default void onPositionConfig(PositionConfigBean config) {
        loadPosition(config);
    }

    @Override
    default void onLoadFailed(int code, String msg) {
        onReport(code, msg);
    }

    default void onPositionConfigLoaded(PositionConfigBean config) {
        loadPosition(config);
    }

    default void onLoadError(int errorCode, String msg) {
        onReport(errorCode, msg);
    }

    default void loadPosition(PositionConfigBean config) {
    }

    default void onReport(int stateCode, String message) {
    }
}
