// Stand-in for the maker ad SDK's com.yao.guang.adcore.ad.loader.AdLoader (one ad source's loader in a position's chain); a source that fills nothing fails and hands on to the next loader.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import unnamed.AdCallback2;
import unnamed.AdEventListener2;
import unnamed.AdRequest;

public abstract class AdLoader {
    private static final int IDLE = 0, LOADING = 1, LOADED = 2, FAILED = 3;

    protected final Context context;
    protected final AdRequest params;
    protected final PositionConfigBean.PositionConfigItem configItem;
    protected final AdEventListener2 listener;
    protected final AdCallback2 callback;
    protected final String sourceKey;
    public String positionId;
    public String stageName = "";
    public String statusText = "";
    public String logTag = "";
    private AdLoader nextLoader;
    private int state = IDLE;

    public AdLoader(Context context, AdRequest params, PositionConfigBean.PositionConfigItem configItem,
                    AdEventListener2 listener, AdCallback2 callback, String sourceKey) {
        this.context = context;
        this.params = params;
        this.configItem = configItem;
        this.listener = listener;
        this.callback = callback;
        this.sourceKey = sourceKey;
        this.positionId = configItem != null ? configItem.getAdPositionID() : null;
    }

    public abstract void doLoad();

    public abstract AdSourceType getSourceType();

    public abstract void onShow(Activity activity);

    public void load() {
        state = LOADING;
        doLoad();
    }

    // The next loader of the chain takes over; at the end of the chain the listener hears that nothing filled.
    public void loadNext() {
        if (nextLoader != null) {
            nextLoader.load();
        } else if (listener != null) {
            listener.onAdFailed(statusText);
        }
    }

    public void reportLoadFailure(String message) {
        state = FAILED;
        statusText = message;
        onFailed(message);
    }

    public void onFailed(String reason) {
    }

    public void notifyCached() {
    }

    public AdRequest getParams() {
        return params;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public double getEcpm() {
        return configItem != null ? configItem.getEcpmPrice() : 0;
    }

    public String getAdId() {
        return configItem != null ? configItem.getAdId() : null;
    }

    public String getPlatform() {
        return configItem != null ? configItem.getAdPlatform() : null;
    }

    public int getPriority() {
        return configItem != null ? configItem.getPriorityS() : 0;
    }

    public String getSourceName() {
        return getPlatform();
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getId() {
        return getAdId();
    }

    public double getPrice() {
        return getEcpm();
    }

    public int getAdType() {
        return configItem != null ? configItem.getAdType() : 0;
    }

    public PositionConfigBean.PositionConfigItem getConfig() {
        return configItem;
    }

    public String getStatusName() {
        return statusText;
    }

    public String getLoaderKey() {
        return positionId + getAdId();
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isLoaded() {
        return state == LOADED;
    }

    public boolean isFailed() {
        return state == FAILED;
    }
}
