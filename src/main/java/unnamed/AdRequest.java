/*
 * Base ad source with inert defaults: the name, type and log tag all return sourceId, every
 * capability check returns false, and the SDK hooks do nothing. initAndStart runs initSdk and then
 * reports isInitialized to the callback; the base isInitialized is true only after afterInit has
 * run, for example from an overriding initSdk.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 一个广告平台（广告源）：平台名称、SDK 初始化及其状态；没有传入时用 {@link DefaultAdParams}
 */
public class AdRequest {
    private String sourceId;
    /**
     * Set by afterInit and not reset by anything here; volatile so a thread other than the
     * initializing one sees the change.
     */
    private volatile boolean initialized;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    // 平台名称
    public String getSourceName() {
        // Null until setSourceId is called, and so are the type and tag that reuse it.
        return sourceId;
    }

    // 平台类型（与平台名称相同）
    public String getSourceType() {
        return getSourceName();
    }

    // 日志里的平台标识
    public String getSdkTag() {
        return getSourceName();
    }

    public int getVersionCode() {
        return 0;
    }

    public boolean isValidMode(int mode) {
        return false;
    }

    public boolean isSupportedType(int adType) {
        return false;
    }

    public boolean isErrorCode(int code) {
        return false;
    }

    public boolean isTargetCode(int code) {
        return false;
    }

    // 初始化平台 SDK
    public void initSdk(Context context, AdSourceConfig config) {
    }

    // 初始化平台 SDK，完成后回调
    public void initAndStart(Context context, AdSourceConfig config, InitCallback callback) {
        initSdk(context, config);
        if (callback != null) {
            // The reason passed is always null here, whether the result is true or false.
            callback.onInitResult(isInitialized(), null);
        }
    }

    // SDK 初始化完成
    public void afterInit() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // 初始化是否正在进行（initAndStart 同步完成，从不处于进行中）
    public boolean isBusy() {
        return false;
    }

    public void setPersonalRecommendation(boolean personalRcm) {
    }

    public void setPrivacyAgreed(boolean agreed) {
    }

    public void onActivityCreated(Activity activity) {
    }

    /**
     * 平台 SDK 初始化结果
     */
    public interface InitCallback {
        void onInitResult(boolean success, String reason);
    }
}
