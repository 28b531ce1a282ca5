/*
 * Builds one waterfall node from a position config. The constructor wires a
 * ConfiguredPositionLoader as its source. loadInternal asks a source for candidates and chains the
 * usable ones through tryLoad. prepare puts back the loader kept from an earlier round, and finish
 * drops it.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 按广告位配置（自动策略）取广告源的瀑布流节点：数据源把配置项变成加载器，加载好的接进本链
 */
public abstract class BaseAdapter extends WaterfallAdRequest {
    public static final String TAG = "BaseAdapter";

    // 竞价算出的本节点平台价格配置
    public PriceCalculator.PlatformConfig platformConfig;
    public final PositionConfigBean positionConfig;
    public final String positionName;
    public final String positionId;
    public final String loadMessage;
    public final AdDataSource adSource;
    public final StringBuilder traceBuilder = new StringBuilder();
    // 上次留下、还能展示的加载器
    public AdLoader cachedAd;

    /**
     * positionConfig must be non-null, since its getters are called right away.
     */
    public BaseAdapter(AdConfig config, PositionConfigBean positionConfig) {
        super(config);
        this.positionConfig = positionConfig;
        this.positionName = positionConfig.getAdPosName();
        this.positionId = positionConfig.getCpAdPosId();
        this.loadMessage = positionConfig.getStgId();
        this.adSource = new ConfiguredPositionLoader(this, positionConfig, config, false);
    }

    public abstract boolean isSkipped();

    public abstract boolean isEnabled();

    public abstract boolean canLoad(AdLoader loader);

    public abstract void onActivityStateChanged(Activity activity, int state);

    // 加载好的加载器接进本链
    public void tryLoad(AdLoader loader) {
        addLoader(loader);
    }

    public void startLoad(AdLoader loader) {
        loadAsync(loader);
    }

    // 数据源按配置建出加载器，可用的逐个交给 tryLoad
    public void loadInternal(AdDataSource source, AdLoader loader) {
        source.setLogInfo(logTag, posId);
        // Candidates arrive through the callback rather than a return value, so they join the
        // chain whenever the source calls back.
        source.loadAds(result -> onCandidates(result, loader));
    }

    private void onCandidates(List<AdCandidate> candidates, AdLoader current) {
        if (candidates == null) {
            return;
        }
        for (AdCandidate candidate : candidates) {
            // Skips candidates without a loader, the loader already in hand and any that canLoad
            // rejects. A null list adds nothing.
            if (candidate.loader != null && candidate.loader != current && canLoad(candidate.loader)) {
                tryLoad(candidate.loader);
            }
        }
    }

    // 先把留下的加载器放回链头
    public void prepare(AdLoader loader, boolean destroyOld) {
        if (destroyOld && loader != cachedAd) {
            discardLoader(loader);
        }
        // Runs after the discard, so when loader is the kept ad it is not discarded and is put
        // back in front.
        prependLoader(cachedAd);
    }

    public void finish(AdLoader loader) {
        cachedAd = null;
        traceBuilder.setLength(0);
    }
}
