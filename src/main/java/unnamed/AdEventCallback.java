package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求的回调：配置到达时按配置加载，请求失败时上报
 */
public interface AdEventCallback {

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
