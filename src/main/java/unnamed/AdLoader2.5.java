package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoader2 {
    private static final int FLAG_ENABLED = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_32 = 32;
    private static final int FLAG_128 = 128;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2048 = 2048;
    private final AtomicBoolean loadingFlag;
    private Context context;
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");
    public String positionId;
    private final String positionId2;
    private AdStrategy adListener;
    private AdEventListener4 adPositionListener;
    private AdInfo2 adRequest;
    private AdContainer callback;
    private final Handler handler;
    private long fetchStartTime;
    private boolean cancelled;
    private StringBuilder logBuilder;
    private AdLoader adLoader;
    private int retryCount;
    private final String positionKey;
    private long lastLoadTime;
    private String logTag;
    private List<AdEventListener2> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean loading = new AtomicBoolean();
    private boolean adLoadFailed = false;
    private String cacheKey;
    private AdLoader currentLoader = null;
    private long startTime;
    private static final ValueStore sharedHelper = new ValueStore();
    private AdWaterfall chainHead;
    private final AdPositionManager cacheManager;
    private AdEventListener loadListener;
    public volatile boolean finished;

    public void startLoading(AdEventListener2 listener) {
        this.loadListener = new AdEventListener(listener, this.listeners) {
            @Override
            public void onAdClosed() {
                AdLoader2.setFinished(AdLoader2.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdFailed(String str) {
                AdLogger3.log(AdLoader2.getLogTag(AdLoader2.this), AdLoader2.this + StringDecoder.decode(""));
                if (AdLoader2.this.hasBit1()) {
                    AdLogger2.logPosition(AdLoader2.getPositionId(AdLoader2.this), str);
                }
                AdLoader2.releaseInstance(AdLoader2.this);
                if (StringDecoder.decode("").equals(str)) {
                    AdLoader2.this.finished = true;
                }
                super.onAdFailed(str);
            }

            @Override
            public void onAdLoaded() {
                AdLoader acquireLoader = AdLoader2.this.acquireLoader();
                AdLoadNotifier.onLoaderFinished(AdLoader2.this, acquireLoader);
                AdLogger3.log(AdLoader2.getLogTag(AdLoader2.this), AdLoader2.this + StringDecoder.decode("") + (acquireLoader != null ? acquireLoader.getLoaderId() : -1));
                if (AdLoader2.this.checkLoader(null, acquireLoader)) {
                    onAdFailed(StringDecoder.decode(""));
                    return;
                }
                if (AdLoader2.this.hasBit1()) {
                    AdLogger2.logLoaderInfo(AdLoader2.getPositionId(AdLoader2.this), AdLoader2.this.acquireLoader());
                }
                AdLoader2.releaseInstance(AdLoader2.this);
                super.onAdLoaded();
                // 满足条件时把 loader 放入缓存池
                if (AdLoader2.this.isLoading() && acquireLoader != null && !acquireLoader.isLoaded() && !acquireLoader.isExpired() && acquireLoader.getPrice() != 0) {
                    if (AdLoader2.this.isRequestPending()) {
                        AdLoaderPool.getPrimaryFactory().addLoader(AdLoader2.this.positionId, acquireLoader);
                    } else {
                        AdLoaderPool.getSecondaryFactory().putLoader(AdLoader2.this.positionId, acquireLoader);
                    }
                }
            }

            @Override
            public void onAdExposed() {
                AdLogger2.logText(AdLoader2.getPositionId(AdLoader2.this));
                TaskExecutor.execute(() -> dispatchLoaderReady());
                super.onAdExposed();
            }

            private void dispatchLoaderReady() {
                AdLoader2.getEventTracker(AdLoader2.this).onLoaderReady(AdLoader2.this, AdLoader2.this.acquireLoader());
            }

            @Override
            public void onAdError(AdError2 error) {
                AdLogger2.logWithInfo(AdLoader2.getPositionId(AdLoader2.this), error);
                AdLoader2.postFailure(AdLoader2.this, error);
                super.onAdError(error);
            }
        };

    }

    @Deprecated
    public void showToast() {
        if (AppCore.isDebugMode()) {
            Toast.makeText(this.context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        AdPositionManager manager = this.cacheManager;
        AdContainer container = this.callback;
        manager.handleCachedSource(container != null ? container.getCachedSourceId() : null);
    }

    public void setLoaderEnabled(String str, boolean enabled) {
        getSourceByKey(str).getConfig().setEnabled(enabled);
    }

    public String getPositionId() {
        return this.positionId;
    }

    public boolean isLoading() {
        return this.loading.get();
    }

    public void showLoader() {
        finishLoadRequest(acquireLoader());
    }

    public void setListener(AdEventListener4 listener) {
        resetPendingCount();
        addFlag(FLAG_4);
        this.adPositionListener = listener;
        refreshAsync();
    }

    public String getConfigValue(String str) {
        return getSourceByKey(str).getName();
    }

    public String appendLog(String str) {
        if (!AppCore.isDebugMode()) {
            return StringDecoder.decode("");
        }

        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }

        this.logBuilder.append(str);
        this.logBuilder.append("\n");

        return this.logBuilder.toString();

    }

    public AdLoader createLoader(String str, String str2, int i) {
        return getCachedStrategy().createLoader(str, str2, i);
    }

    public boolean isClosed() {
        return this.cancelled;
    }

    public boolean isRequestPending() {
        return hasFlag(64);
    }

    public boolean areAllLoadersReady() {
        AdWaterfall c = this.chainHead;
        if (c == null) {
            return true;
        }
        for (; c != null; c = c.getNext()) {
            if (!c.allLoadersReady()) {
                return false;
            }
        }
        return true;
    }

    public boolean canShowAd() {
        AdWaterfall c = this.chainHead;
        if (c != null) {
            return c.canRequest() && !checkLoader(null, acquireLoader());
        }
        return false;
    }

    public boolean isShowing() {
        return hasFlag(FLAG_1024);
    }

    public String getFlagsString() {
        return String.valueOf(this.retryCount);
    }

    public void resetState() {
        resetPendingCount();
        addFlag(FLAG_2);
        refreshAsync();
    }

    public AdLoader getFallbackLoader() {
        return this.currentLoader;
    }

    public boolean isOpened() {
        return hasFlag(FLAG_4);
    }

    public boolean isValid(String str) {
        return getSourceByKey(str).isActive();
    }

    public void loadAd(Activity activity, int i) {
        loadAdWithCallback(activity, i, null);
    }

    public String getLog() {
        if (this.logBuilder == null) {
            this.logBuilder = new StringBuilder("");
        }

        return this.logBuilder.toString();
    }

    public void addListener(AdEventListener2 listener) {
        this.listeners.add(listener);
    }

    public AdErrorListener getLoadTask() {
        return this.loadListener;
    }

    public AdConfig2 getAdInfo() {
        AdLoader loader = acquireLoader();
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    public AdLoader2(Context context, @NonNull AdInfo2 adInfo, AdContainer container) {
        this(context, adInfo, container, null);
    }

    public AdLoader2(Context context, @NonNull AdInfo2 adInfo, AdContainer container, AdEventListener2 listener) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (AdConfigManager.getInstance().containsProduct(adInfo.getPositionId())) {
            String positionId1 = adInfo.getPositionId();
            this.positionKey = positionId1;
            this.positionId2 = AdConfigManager.getInstance().getPositionId(positionId1);
        } else {
            this.positionKey = null;
            this.positionId2 = adInfo.getPositionId();
        }
        this.callback = container;
        startLoading(listener);
        this.adRequest = adInfo;
        this.logTag = StringDecoder.decode("") + this.positionId2;
        this.loadingFlag = new AtomicBoolean(false);
        this.cacheManager = new AdPositionManager(this.positionId2);
        this.finished = false;
    }
}
