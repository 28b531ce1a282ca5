package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader2 {
    // Bit flags kept in flagBits
    private static final int FLAG_2048 = 2048;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2 = 2;
    private static final int FLAG_16 = 16;
    private static final int FLAG_8 = 8;
    private static final int FLAG_4 = 4;
    private static final int FLAG_64 = 64;
    private static final int FLAG_512 = 512;
    private static final int FLAG_256 = 256;
    private static final int FLAG_32 = 32;
    private static final int FLAG_128 = 128;
    private static final int FLAG_1 = 1;
    @Deprecated
    public static final String EMPTY_STRING = StringDecoder.decode("");
    public static long LOAD_TIMEOUT_MS = 5000L;
    private static final ValueStore VALUE_STORE = new ValueStore();
    public String positionId;
    private String positionKey;
    private AdLogger adStrategy;
    private int retryCount;
    private long lastLoadTime;
    private boolean released;
    private AdPositionManager cacheManager;
    private String adPositionTypeName;
    private String adPositionCategory;
    private boolean bidding;
    private AdWaterfall mIChain;
    private AdPositionListener adPositionListener;
    private boolean prepared;
    private AdLoader adLoader;
    private StringBuilder logBuilder;
    private long cacheTime;
    private long startTime;
    private AdEventListener loadListener;
    private long fetchStartTime;
    private AdLoaderProvider cachedStrategy;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private List<AdEventListener2> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean loading = new AtomicBoolean();
    private int flagBits = 0;
    private final Map<String, AdRequestInfo> adRequestMap = new ConcurrentHashMap<>();
    private boolean adLoadFailed = false;
    private AdLoader currentLoader = null;
    private Context context;
    private final Handler handler;
    private final String adPosId;
    private final String extraId;
    private PositionState positionState;
    private AdInfo2 adRequest;
    private String logTag;
    private final AtomicBoolean loadingFlag;
    private final PositionLoadCallback loadFailureCallback;
    public volatile boolean cancelled;

    public AdPositionLoader2(Context context, @NonNull AdInfo2 adRequest) {
        this(context, adRequest, null, null);
    }

    public static void putValue(String key, String value) {
        VALUE_STORE.setString(key, value);
    }

    private AdLoader pickBetterLoader(AdLoader oldLoader, AdLoader newLoader) {
        if (newLoader == null) {
            return oldLoader;
        } else if (oldLoader == null) {
            return newLoader;
        }
        return (oldLoader.getEcpm() >= newLoader.getEcpm()) ? oldLoader : newLoader;
    }

    public static void release(AdPositionLoader2 loader) {
        loader.release();
    }

    public static PositionLoadCallback getLoadFailureCallback(AdPositionLoader2 loader) {
        return loader.loadFailureCallback;
    }

    /**
     * Records on the request which kinds of sources the current chain holds.
     */
    private void recordChainType(String requestId) {
        AdWaterfall chain = mIChain;
        boolean isUtilChain = chain instanceof AdWaterfallUtil;
        boolean hasHighType = false;
        boolean hasLowType = false;
        for (; chain != null; chain = chain.getNext()) {
            if (chain.getType() < 2) {
                hasLowType = true;
            } else {
                hasHighType = true;
            }
            if (hasLowType && hasHighType) {
                break;
            }
        }
        String chainType = hasHighType ? isUtilChain ? StringDecoder.decode("") : StringDecoder.decode("")
                : isUtilChain ? StringDecoder.decode("") : StringDecoder.decode("");
        getRequestInfo(requestId).setChainType(chainType);
    }

    private void loadHighEcpmPosition() {
        if (highEcpmItem != null) {
            String requestId = AdRequestIdUtil.generate();
            getRequestInfo(requestId).setFetchStartTime(fetchStartTime);
            if (highEcpmItem.isSuccess()) {
                new LoadFailureCallback(this, requestId).loadPosition(highEcpmItem);
            } else {
                new LoadFailureCallback(this, requestId).onReport(-1, highEcpmItem.errorMsg);
            }
        } else {
            AdEventListener listener = loadListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    public static String setAdPositionTypeName(AdPositionLoader2 loader, String typeName) {
        loader.adPositionTypeName = typeName;
        return typeName;
    }

    private void clearTag(int flag) {
        flagBits = ~flag & flagBits;
    }

    public static AdWaterfall getChain(AdPositionLoader2 loader) {
        return loader.mIChain;
    }

    public static Context getContext(AdPositionLoader2 loader) {
        return loader.context;
    }

    private AdLoader getFirstLoader() {
        return fetchLoaders()[0];
    }

    public static void startLoadingAd(AdPositionLoader2 loader, Activity activity, int requestCode, PositionConfigBean bean) {
        loader.loadAndShow(activity, requestCode, bean);
    }

    public static Handler getHandler(AdPositionLoader2 loader) {
        return loader.handler;
    }

    public static void putValue(String key, boolean value) {
        VALUE_STORE.setBoolean(key, value);
    }

    public static AdLoader createLoader(AdPositionLoader2 loader, PositionConfigBean bean, boolean flag) {
        return loader.createLoader(bean, flag);
    }

    public static String setAdPositionCategory(AdPositionLoader2 loader, String category) {
        loader.adPositionCategory = category;
        return category;
    }

    public static void applyLoader(AdPositionLoader2 positionLoader, PositionConfigBean bean, AdLoader loader) {
        positionLoader.applyLoader(bean, loader);
    }

    private void release() {
        handler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        released = true;
    }

    public static ValueStore getValueStore() {
        return VALUE_STORE;
    }

    public static AdLoader getAdLoader(AdPositionLoader2 loader) {
        return loader.adLoader;
    }

    public static void resetState(AdPositionLoader2 loader) {
        loader.resetState();
    }

    public static AdLogger getAdStrategy(AdPositionLoader2 loader) {
        return loader.adStrategy;
    }
}
