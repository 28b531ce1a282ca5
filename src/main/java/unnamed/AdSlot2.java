/*
 * An abstract ad slot that sits on the loader chain and hands every loader bookkeeping question to
 * the registry it builds in its constructor. A fill first resets that registry and then either
 * stops, ends at once, or asks the data source for candidates. When the data source calls back,
 * the list is stored, passed to the registry and the chain is rebuilt from its head. The data
 * source must be assigned before startFill, because reset uses it on every fill.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 广告位基类
 */
public abstract class AdSlot2 extends AbstractAdChain {
    public static final String LOG_NAME = StringDecoder.decode("");
    /**
     * Not set by the constructor; it must be assigned before startFill, because reset calls it
     * unconditionally.
     */
    public AdDataSource dataSource;        //数据源
    public String slotKey;                 //位置标识
    public final LoaderRegistry loaderManager2;
    /**
     * Null until the first load and again after destroy; isEmpty treats null and a zero-size list
     * alike.
     */
    public List<AdCandidate> ads;      //广告列表，由数据源加载完成后传入

    public AdSlot2(AdConfig config, PositionConfigBean positionConfig) {
        super(config);
        shown = true;
        loaderManager2 = new AdLoadManager(this);
    }

    /**
     * 处理数据源加载完成事件，保存广告列表并交给管理器，然后刷新广告位。
     *
     */
    private void onAdsLoaded(List list) {
        // Stored before refreshAds because its isEmpty check reads this list; an empty list makes
        // the refresh reset state instead of preparing loaders.
        this.ads = list;
        loaderManager2.addLoaders(list);
        refreshAds();
    }

    /**
     * 开始填充：重置状态后，视情况直接结束，或从数据源加载广告
     */
    @Override
    public void startFill() {
        AdLogger3.d(logTag, posId + StringDecoder.decode("") + slotKey + StringDecoder.decode(""));
        // Runs before both early exits, so even a skipped fill resets the registry and reports.
        reset();

        //需要跳过时直接返回
        if (isLoadingAllowed()) {
            return;
        }

        //不从数据源加载，直接结束本次填充
        if (isCacheEnabled()) {
            AdLogger3.i(logTag, slotKey + StringDecoder.decode("") );
            // onTick is an empty hook here; subclasses may override it, and resetState then closes
            // the fill.
            onTick();
            resetState();
            return;
        }

        //开始从数据源加载广告
        dataSource.loadAds(this::onAdsLoaded);
    }

    /**
     * 本类不做重试调度
     *
     */
    @Override
    public void scheduleRetry() {
    }

    @Override
    public void destroy() {
        // After this, ads is null, so isEmpty reports true from then on.
        super.destroy();
        loaderManager2.destroy();
        ads = null;
    }

    public String getLogTag() {
        return LOG_NAME;
    }

    /**
     * 刷新广告位，清空加载器列表后让管理器重新准备，并从链表头开始选择。
     *
     */
    public void refreshAds() {
        // Guards against a data-source callback arriving after destroy and rebuilding the chain.
        if (destroyed) {
            return;
        }

        // Cleared before the emptiness check, so an empty slot ends with no loaders queued.
        loaderList.clear();

        if (isEmpty()) {
            AdLogger3.d(logTag, posId + StringDecoder.decode("") );
            resetState();
            return;
        }

        logBuffer.append(slotKey).append(StringDecoder.decode(""));
        loaderManager2.prepareRefresh();
        // Selection restarts at the chain head only after the registry has prepared.
        selection.chosen = head;
    }

    /**
     * 处理加载器加载完成事件，必要时按当前优先级调整该加载器。
     */
    @Override
    public void onLoaderFinished(AdLoader loader) {
        // All three branches need validateChain to be true, and it is called again in each one.
        // With priority 2 and sortIndex 5, the loader is set to priority 2. With priority 5 and
        // sortIndex 3, only a warning is logged. With sortIndex 1, the first two tests fail and an
        // error is logged.
        if (adParams.getPriority() < sortIndex && validateChain()) {
            AdLogger3.w(logTag, posId + StringDecoder.decode("") + adParams.getPriority()
                    + StringDecoder.decode("") + sortIndex + StringDecoder.decode(""));
            loaderManager2.setPriority(loader, adParams.getPriority());
            return;
        }

        if (validateChain() && sortIndex > 1 && adParams.getPriority() >= sortIndex) {
            AdLogger3.w(logTag, posId + StringDecoder.decode("") + adParams.getPriority()
                    + StringDecoder.decode("") + sortIndex + StringDecoder.decode(""));
            return;
        }

        if (validateChain() && sortIndex <= 1) {
            AdLogger3.e(logTag, posId + StringDecoder.decode("") );
        }
    }

    /**
     * 是否跳过本次填充，默认不跳过。
     *
     */
    public boolean isLoadingAllowed() {
        return false;
    }

    /**
     * 清除管理器中的全部加载器。
     */
    @Override
    public void markStarted() {
        loaderManager2.clearAll();
    }

    /**
     * 管理器仍有可用加载器且排序位置大于1时返回true
     *
     */
    @Override
    public boolean isBeyondLimit() {
        // With available loaders and sortIndex 2 this is true; with sortIndex 1 it is false
        // whatever the registry holds.
        return loaderManager2.hasAvailable() && sortIndex > 1;
    }

    /**
     * 请求下一个广告，日志开启时会打印加载器链的状态。
     */
    @Override
    public void requestNext() {
        //日志开启时打印加载器链信息
        if (isNetworkAvailable()) {
            AdLogger3.d(getLogTag(), posId + StringDecoder.decode("") );
            AdLoader loader = head;
            // Walks the chain through getNext until it reaches null, logging each loader's rank
            // and its platform name from the registry.
            while (loader != null) {
                String name = loaderManager2.getPlatformName(loader);
                AdLogger3.d(getLogTag(), posId + StringDecoder.decode("") + loader.getName()
                        + StringDecoder.decode("") + loader.rank + StringDecoder.decode("") + name);
                loader = loader.getNext();
            }

            if (activeLoader != null) {
                AdLogger3.e(getLogTag(), posId + StringDecoder.decode("")
                        + activeLoader.getName() + StringDecoder.decode("") + activeLoader.rank
                        + StringDecoder.decode("") + activeLoader.getState() + StringDecoder.decode(""));
            }

            AdLogger3.d(getLogTag(), posId + StringDecoder.decode("") );
        }

        super.requestNext();
    }

    /**
     * 重置广告位状态，重置广告加载器管理器并报告相关信息。
     *
     */
    public void reset() {
        loaderManager2.reset();
        loaderManager2.report(logTag, posId, getLogTag());
        // The same tag and posId given to the registry's report are passed to the data source for
        // its logging.
        dataSource.setLogInfo(getLogTag(), posId);
    }

    /**
     * 检查广告位是否没有可用的广告。
     *
     */
    @Override
    public boolean isEmpty() {
        return super.isEmpty() || ads == null || ads.size() == 0;
    }

    /**
     * 添加加载器前后同步更新管理器中该加载器的状态
     *
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {
        // Marks the loader as not shown before super adds it and disables it afterwards;
        // onLoaderRemoved does the reverse with true.
        loaderManager2.setShown(loader, false);
        super.onLoaderAdded(loader);
        loaderManager2.setLoaderEnabled(loader, false);
    }

    /**
     * 返回 AdLogger3 的日志开关状态。
     *
     */
    public boolean isNetworkAvailable() {
        return AdLogger3.isEnabled();
    }

    /**
     * 移除加载器前后同步更新管理器中该加载器的状态
     *
     */
    @Override
    public void onLoaderRemoved(AdLoader loader) {
        loaderManager2.setShown(loader, true);
        super.onLoaderRemoved(loader);
        loaderManager2.setLoaderEnabled(loader, true);
    }

    /**
     * 检查广告加载器是否已准备好。
     *
     */
    @Override
    public boolean isLoaderReady(AdLoader loader) {
        // Ready if either the base check or the loader's own isReady says so.
        return super.isLoaderReady(loader) || loader.isReady();
    }

    /**
     * 空实现。
     *
     */
    @Override
    public void clearLoaders(boolean preserveReady) {

    }

    /**
     * 交由加载器管理器比较两个加载器
     */
    @Override
    public boolean isHigherPriority(AdLoader a, AdLoader b) {
        // The answer is the registry's isSameGroup result for the two loaders.
        return loaderManager2.isSameGroup(a, b);
    }

    /**
     * 由加载器管理器判断该加载器是否已加载。
     *
     */
    @Override
    public boolean canInsertBefore(AdLoader newLoader) {
        return loaderManager2.isLoaded(newLoader);
    }

    /**
     * 空实现，在不从数据源加载时调用。
     *
     */
    public void onTick() {

    }

    /**
     * 为true时不从数据源加载，直接结束本次填充
     */
    public abstract boolean isCacheEnabled();

    public abstract boolean isAutoRefresh();
}
