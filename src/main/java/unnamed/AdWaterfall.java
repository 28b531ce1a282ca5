/*
 * Manages one ad slot's chain of AdLoader nodes as a doubly linked list, with head and tail
 * pointers, and links the slot to a parent waterfall of the same class and to a next waterfall.
 * Loaders enter through appendLoader or prependLoader, which set their owner and index. They leave
 * through removeLoader and detachLoader, which hand the work to whichever waterfall owns the node.
 * startRequest acts only on a root waterfall, and only after validateChain accepts the list;
 * subclasses then pick, request, fill and show loaders through the abstract hooks. applyBidPrices
 * turns per-platform prices into configs, pushes the main config to the position loader and copies
 * the result map up the parent chain. Chain edits are traced into logBuffer, which validateChain
 * reports when it finds a loop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 广告瀑布流基类
 <p>
 以链表管理广告 Loader，处理请求调度、广告填充、竞价比较和结果上报。
*/
public abstract class AdWaterfall {

    /**
     * Position loader that supplies the unit id and log tag, picks and creates loaders, binds
     * cached loaders and receives the main bid config; most lookups in this class go through it.
     */
    public final AdPositionLoader2 loaderManager;
    public String slotKey;
    /**
     * When zero, applyBidPrices writes a bid config onto every loader in the chain; above one,
     * isConcurrentLoad reports true.
     */
    public final int maxLoaders;
    public final String adType;
    public final String placementKey;
    public final String adUnitId;

    @Nullable
    public AdErrorListener callback;

    public final AdContainer strategy;
    public final Context context;
    /**
     * Copied from the config and passed to PriceCalculator.calculatePrice for every platform;
     * setLevel can change it later and getPriorityLevel returns it.
     */
    private int level;

    /**
     * appendLoader relies on tail being non-null whenever head is non-null, because it links the
     * new node after tail.
     */
    public AdLoader head;
    public AdLoader tail;
    /**
     * setParent only accepts a waterfall of exactly the same runtime class; a non-null parent
     * makes startRequest do nothing, and destroy walks up through it.
     */
    public AdWaterfall parent;
    /**
     * Separate from the loader list: links whole waterfalls together, and is read and written only
     * through getNext and setNext.
     */
    private AdWaterfall next;

    public AdConfig.AdConfigEntry adParams;
    public int sortIndex;

    /**
     * Only read in this class, by isRequesting and isFinished; the constructor starts it at false.
     */
    public boolean requesting;
    public boolean autoRefresh;
    /**
     * Set by destroy and never cleared here; isFinished treats it as final regardless of the fill
     * state.
     */
    public boolean destroyed;
    /**
     * Taken from AdConfigManager's force flag at construction time, so later changes to that flag
     * do not reach an existing waterfall.
     */
    public boolean cacheEnabled;
    public boolean debug;

    /**
     * Set to true by tryFillLoader when the chain is replaced by a pooled or fallback loader on an
     * empty chain.
     */
    public boolean filled;
    /**
     * Gates the BidRecordCache record written by reportResult.
     */
    public boolean reportEnabled;
    public boolean paused;
    public boolean shown;
    // the chain handed on its result (a loader, or that none filled)
    public boolean scheduled;

    /**
     * Prefix for most log lines written by this class; it is not assigned in this class.
     */
    public String posId;
    public String logTag;
    public List<AdLoader> loaderList;
    /**
     * Accumulates a trace of chain edits, and validateChain sends the whole text to StatReporter
     * when it finds a loop; StringBuffer keeps appends from the TaskExecutor threads synchronized.
     */
    public StringBuffer logBuffer;

    @Nullable
    public final String extraKey;
    /**
     * Passed to PriceCalculator.calculatePrice as its first argument for every priced platform.
     */
    public final int maxCache;
    public long timeout;
    public boolean busy;

    /**
     * Platform key to bid config, built by applyBidPrices and shared with every ancestor; it is
     * null after an empty price map, and entries can be null when no config was computed.
     */
    public Map<String, PriceCalculator.PlatformConfig> resultMap;

    /**
     * 构造方法
     *
     * @param config 广告配置对象
     */
    public AdWaterfall(AdConfig config) {
        // The position loader is read first because the unit id and the log tag below both come
        // from it.
        this.loaderManager = config.getPositionLoader();
        this.slotKey = config.getSlotKey();
        this.maxLoaders = config.getMaxLoaders();
        this.adType = config.getAdType();
        this.placementKey = config.getPlacementKey();
        this.adUnitId = loaderManager.getPositionId();
        this.callback = config.getErrorListener();
        this.strategy = config.getContainer();
        this.context = config.getContext();
        this.level = config.getLevel();
        this.adParams = config.getConfigEntry();
        this.sortIndex = config.getSortIndex();
        this.requesting = false;
        this.logTag = loaderManager.getLogTag() + StringDecoder.decode("");
        this.loaderList = new ArrayList<>();
        this.cacheEnabled = AdConfigManager.getInstance().isForceEnabled();
        this.logBuffer = new StringBuffer();
        this.debug = config.isDebug();
        this.autoRefresh = config.isAutoRefresh();
        this.extraKey = config.getExtraKey();
        this.maxCache = config.getMaxCache();
        this.shown = false;
    }

    /**
     准备加载器并通知子类已添加
     */
    private void startLoad(AdLoader l) {
        // Runs on a TaskExecutor thread through loadAsync. The processed flag is shared with
        // reportResult, so whichever of the two reaches a loader first prepares it and the other
        // then returns at once.
        long start = System.currentTimeMillis();

        // 防止重复加载
        if (l.processed) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006773L) {
                System.out.println(used + "");
            }
            return;
        }

        // 执行加载启动前的准备工作
        l.prepare();
        // The flag is set before the subclass callback, so a re-entrant call from onLoaderAdded
        // returns early instead of preparing twice.
        l.processed = true;

        // 通知加载器已添加
        onLoaderAdded(l);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006773L) {
            System.out.println(used + "");
        }
    }

    /**
     从链表中移除加载器并根据条件决定是否销毁
     */
    private void detachLoader(AdLoader l, boolean destroy) {
        // Has three outcomes: the loader is unlinked here if this waterfall owns it; the call is
        // handed to the owning waterfall if another one owns it; a loader with no owner is only
        // logged if it still has links. A null loader does nothing.
        long start = System.currentTimeMillis();

        if (l == null) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }
            return;
        }

        AdWaterfall owner = l.getOwner();
        if (owner == this) {
            // 如果加载器在本链中，从链表中移除
            AdLoader node = head;
            if (l != head) {
                while (node != null && node != l) {
                    node = node.getNext();
                }
                if (node == head) {
                    node = null;
                }
            }

            if (node != null) {
                // 处理链表节点的断链逻辑
                if (node == head) {
                    head = node.getNext();
                } else if (node == tail) {
                    tail = node.getPrev();
                    if (node.getPrev() != null) {
                        node.getPrev().setNext(null);
                    }
                } else {
                    if (node.getPrev() != null) {
                        node.getPrev().setNext(node.getNext());
                    }
                    if (node.getNext() != null) {
                        node.getNext().setPrev(node.getPrev());
                    }
                }
                // The removed node's own links are cleared so it can be linked again;
                // prependLoader depends on this when it removes before it relinks.
                node.setPrev(null);
                node.setNext(null);
            }

            // Destroying happens only in the owner's own call, so a loader handed on to its owner
            // is destroyed once, there.
            if (destroy) {
                l.destroy();
            }
        } else {
            // 交由加载器所属的瀑布流移除
            if (owner != null) {
                owner.detachLoader(l, destroy);
            } else if (l.getPrev() != null || l.getNext() != null) {
                logBuffer.append(StringDecoder.decode(""));
                logBuffer.append(StringDecoder.decode(""));
            }
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     准备加载器并通知子类已移除，启用上报时记录结果
     */
    private void reportResult(AdLoader l) {
        // Removal counterpart of startLoad, run on a TaskExecutor thread through removeAsync. The
        // same processed guard means a loader already started is neither reported nor passed to
        // onLoaderRemoved.
        long start = System.currentTimeMillis();
        if (l.processed) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006773L) {
                System.out.println(used + "");
            }
            return;
        }

        l.prepare();
        l.processed = true;
        onLoaderRemoved(l);

        // The record is written with both boolean arguments false and the current wall-clock time,
        // using the loader's article fields and load count.
        if (reportEnabled) {
            BidRecordCache.getInstance().putRecord(false, l.getArticle().getTypeKey(),
                    l.getPlacement(),
                    l.getArticle().getSourceId(),
                    l.getLoaderKey(),
                    l.getLoadCount(),
                    l.getArticle().getEffectiveWeight(),
                    l.getArticle().getSlotId(),
                    false,
                    System.currentTimeMillis());
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006773L) {
            System.out.println(used + "");
        }
    }

    /**
     将加载器添加到链表头部
     */
    public void prependLoader(AdLoader loader) {
        // Moves a loader to the front of this chain, whichever chain held it before; a loader that
        // is already head only gets its log line.
        long start = System.currentTimeMillis();
        logBuffer.append(StringDecoder.decode("")).append(loader.getLoaderKey()).append(StringDecoder.decode("")).append(loader.getPriority()).append(StringDecoder.decode(""));
        if (loader == head) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }
            return;
        }

        logBuffer.append(StringDecoder.decode(""));
        // Unlinks the loader first, through its owner if another waterfall holds it, so it cannot
        // sit in two positions at once.
        removeLoader(loader, false);

        AdLoader currentHead = head;
        if (currentHead != null) {
            currentHead.setPrev(loader);
            loader.setNext(head);
            // If the old head had no successor, it was the only node and now becomes the tail
            // behind the new head.
            if (head.getNext() == null) {
                tail = head;
            }
        } else {
            loader.setPrev(null);
            loader.setNext(null);
            tail = loader;
        }

        head = loader;
        loader.setOwner(this);
        // head already points at the loader here, so indexOf stops at once and the stored index is
        // 0.
        loader.setIndex(indexOf(loader));

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     开始请求：无父节点且链表校验通过时发起下一次请求
     */
    public void startRequest() {
        long start = System.currentTimeMillis();

        // Only a root waterfall starts requests, and only when every node passes isLoaderReady;
        // validateChain may also cut a loop in the list before requestNext runs.
        if (parent == null && validateChain()) {
            String msg = StringDecoder.decode("");
            AdLogger3.info(logTag, posId + msg);
            requestNext();
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     * 创建标准化错误对象
     *
     * @param loader         失败的加载器（用于读取标记）
     * @param isEmpty        加载结果是否为空
     * @param isLoadError    是否加载超时或异常
     */
    public AdError2 createError(AdLoader loader, boolean isEmpty, boolean isLoadError) {
        // Picks a message from the empty flag and loader flag 8, then a code. Flag 8 gives 605
        // whatever the two booleans are; otherwise an empty or failed load gives 503, and anything
        // else gives -500. Example: isEmpty false, isLoadError true, flag 8 unset → 503.
        long start = System.currentTimeMillis();

        String message;
        if (isEmpty) {
            if (loader.hasFlag(8)) {
                message = StringDecoder.decode("");
            } else {
                message = StringDecoder.decode("");
            }
        } else {
            message = StringDecoder.decode("");
        }

        int code;
        if (loader.hasFlag(8)) {
            code = 605;
        } else if (isEmpty || isLoadError) {
            code = 503;
        } else {
            code = -500;
        }

        AdError2 error = new AdError2(code, message);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return error;
    }

    /**
     是否启用上报
     */
    public boolean isReportEnabled() {
        long start = System.currentTimeMillis();

        boolean flag = reportEnabled;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return flag;
    }

    /**
     获取超时时间
     */
    public long getTimeout() {
        long start = System.currentTimeMillis();

        long value = timeout;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return value;
    }

    /**
     设置超时时间
     */
    public void setTimeout(long millis) {
        long start = System.currentTimeMillis();

        timeout = millis;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     设置父节点：必须与当前类型一致
     */
    public void setParent(AdWaterfall parentWaterfall) {
        long start = System.currentTimeMillis();

        // The comparison is on exact runtime classes, so a parent of a subclass or superclass type
        // is rejected; a null argument throws NullPointerException from getClass before the check.
        if (parentWaterfall.getClass() != this.getClass()) {
            String msg = StringDecoder.decode("");
            IllegalArgumentException ex = new IllegalArgumentException(msg);

            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }

            throw ex;
        }

        parent = parentWaterfall;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     * Subclasses return their chosen loader; isHead calls it with false and getReadyLoader with
     * true.
     */
    public abstract AdLoader fetchLoader(boolean include);

    /**
     子类实现判断是否可继续请求
     */
    public abstract boolean canRequest();

    /**
     子类实现启动填充逻辑
     */
    public abstract void startFill();

    /**
     子类实现请求下一个加载器
     */
    public abstract void requestNext();

    /**
     子类实现加载器添加后的处理
     */
    public abstract void onLoaderAdded(AdLoader loader);

    /**
     子类实现加载器移除后的处理
     */
    public abstract void onLoaderRemoved(AdLoader loader);

    /**
     子类实现展示逻辑
     */
    public abstract void showAd(Activity activity, int theme);

    /**
     子类实现重置状态
     */
    public abstract void resetState();

    /**
     检查缓存加载器是否有效：若存在则标记并返回true
     */
    public boolean validateLoader(AdLoader loader) {
        // Returns true only when the loader's slot id is non-empty and AdPreloadManager2 reports
        // an ad cached for that key and slot. In that case the loader is marked with state 8 and
        // set ready, so isLoaderReady and validateChain accept it.
        long start = System.currentTimeMillis();
        String slotId = loader.getSlotId();

        // debug 模式下可动态切换 slotId
        if (AppCore.isDebugMode() && !TextUtils.isEmpty(AdPreloadManager2.channelName)) {
            loader.setSlotId(AdPreloadManager2.channelName);
            slotId = AdPreloadManager2.channelName;
        }

        // An empty slot id skips the lookup and the method returns false.
        if (!TextUtils.isEmpty(slotId)) {
            String line1 = StringDecoder.decode("");
            String line2 = StringDecoder.decode("") + loader.getLoaderName() + StringDecoder.decode("") + loader.getLoaderKey() + StringDecoder.decode("");
            AdLogger3.info(line1, line2);

            boolean cached = AdPreloadManager2.isAdCached(loader.getLoaderKey(), slotId);
            if (cached) {
                String warnMsg = StringDecoder.decode("") + loader.getLoaderKey() + StringDecoder.decode("") + slotId + StringDecoder.decode("");
                AdLogger3.warn(logTag, warnMsg);
                loader.setState(8);
                loader.setReady(true);

                long used = System.currentTimeMillis() - start;
                if (used > 1737538006772L) {
                    System.out.println(used + "");
                }
                return true;
            } else {
                String infoMsg1 = StringDecoder.decode("");
                String infoMsg2 = StringDecoder.decode("") + slotId + StringDecoder.decode("");
                AdLogger3.info(infoMsg1, infoMsg2);
            }
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
        return false;
    }

    /**
     从链表中移除加载器并决定是否销毁
     */
    public void removeLoader(AdLoader loader, boolean destroy) {
        long start = System.currentTimeMillis();

        // Logs the key and priority, then leaves all unlinking and the optional destroy to
        // detachLoader.
        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getLoaderKey())
                .append(StringDecoder.decode(""))
                .append(loader.getPriority())
                .append(StringDecoder.decode(""));

        detachLoader(loader, destroy);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     异步上报结果并更新状态
     */
    public void removeAsync(AdLoader loader) {
        long start = System.currentTimeMillis();

        // Only schedules reportResult on TaskExecutor; this call does not change the chain links.
        TaskExecutor.execute(() -> reportResult(loader), false);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     检查加载器是否为子类当前选出的加载器
     */
    public boolean isHead(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Identity check against the subclass's current pick: a null pick gives false, and so does
        // a null argument when the pick is non-null.
        AdLoader headLoader = fetchLoader(false);
        boolean result = headLoader != null && headLoader == loader;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return result;
    }

    /**
     销毁：清空监听并递归销毁父节点
     */
    public void destroy() {
        long start = System.currentTimeMillis();

        // Dropping the callback turns any later dispatchError into a no-op. The call then climbs
        // to every ancestor through parent; children are not reached.
        destroyed = true;
        callback = null;
        AdWaterfall parentNode = parent;
        if (parentNode != null) {
            parentNode.destroy();
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     丢弃指定加载器并从链表移除
     */
    public void discardLoader(AdLoader loader) {
        long start = System.currentTimeMillis();

        // Same as removeLoader with destroy set; a loader with no owner is still not destroyed,
        // because detachLoader only destroys owned loaders.
        removeLoader(loader, true);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     将加载器附加到链表尾部
     */
    public void appendLoader(AdLoader loader) {
        // Unlike prependLoader, this does not unlink the loader from any earlier position first,
        // so callers must pass a loader that is not linked elsewhere.
        long start = System.currentTimeMillis();

        logBuffer.append(StringDecoder.decode(""))
                .append(loader.getLoaderKey())
                .append(StringDecoder.decode(""))
                .append(loader.getPriority())
                .append(StringDecoder.decode(""));

        if (head == null) {
            head = loader;
        } else {
            tail.setNext(loader);
            loader.setPrev(tail);
        }

        tail = loader;
        loader.setOwner(this);
        // The index is found by walking from head, so for a chain A, B that gains C it comes out
        // as 2.
        loader.setIndex(indexOf(loader));

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     获取广告类型
     */
    public String getAdType() {
        long start = System.currentTimeMillis();

        String type = adType;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return type;
    }

    /**
     遍历链表：遇到未激活节点或已加载节点时返回false
     */
    public boolean allLoadersReady() {
        long start = System.currentTimeMillis();

        // True only when every node is active and none has loadSuccess set; an empty chain gives
        // true. Example: A active and not loaded, then B active and loaded → false at B.
        AdLoader loader = head;
        while (loader != null) {
            if (loader.active) {
                if (loader.loadSuccess) {
                    long used = System.currentTimeMillis() - start;
                    if (used > 1737538006772L) {
                        System.out.println(used + "");
                    }
                    return false;
                }
                loader = loader.getNext();
            } else {
                long used = System.currentTimeMillis() - start;
                if (used > 1737538006772L) {
                    System.out.println(used + "");
                }
                return false;
            }
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return true;
    }

    /**
     获取加载管理器
     */
    public AdPositionLoader2 getLoaderManager() {
        long start = System.currentTimeMillis();

        AdPositionLoader2 manager = loaderManager;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return manager;
    }

    /**
     获取请求信息，默认返回 null
     */
    public AdSelection getRequestInfo() {
        // The base class has no request info and returns null.
        long start = System.currentTimeMillis();

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
        return null;
    }

    /**
     加载器属于当前槽位且计数为0时重置该加载器
     */
    public void onLoaderMatched(@Nullable AdLoader loader) {
        long start = System.currentTimeMillis();

        // Resets only a loader whose source key equals this slot's key and which has no pending
        // count; a null loader is ignored.
        if (loader != null && getSlotKey().equals(loader.getSourceKey()) && loader.getPendingCount() == 0) {
            loader.reset();
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006773L) {
            System.out.println(used + "");
        }
    }

    /**
     返回加载器在链表中的位置索引，链表为空时返回-1
     */
    public int indexOf(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Counts steps from head until the loader. An empty chain gives -1, and a loader that is
        // not in the chain gives the chain length: for A, B and an absent C the walk ends at index
        // 2.
        AdLoader current = head;
        if (current == null) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }
            return -1;
        }
        int index = 0;
        while (current != null && current != loader) {
            current = current.getNext();
            index++;
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return index;
    }

    /**
     重置链表结构：将指定加载器作为新的头尾
     */
    public void resetChain(AdLoader loader) {
        // Points both head and tail at the loader without touching the old nodes' links, so
        // earlier nodes drop out of this chain but keep their own neighbours.
        long start = System.currentTimeMillis();

        logBuffer.append(StringDecoder.decode(""));
        head = loader;
        tail = loader;
        // For an unowned loader, discardLoader only logs leftover links and destroys nothing,
        // since detachLoader destroys only owned loaders. head and tail are set again afterwards
        // and the owner is claimed. A loader owned by another waterfall keeps that owner.
        if (loader.getOwner() == null) {
            logBuffer.append(StringDecoder.decode(""));
            discardLoader(loader);
            head = loader;
            tail = loader;
            loader.setOwner(this);
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     添加观察者（空实现）
     */
    public void addObserver(Observer observer) {
        // No observers are stored; the call has no effect.
        long start = System.currentTimeMillis();

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     返回链表长度
     */
    public int size() {
        long start = System.currentTimeMillis();

        // Walks from head to the end, so an empty chain gives 0.
        AdLoader current = head;
        int count = 0;
        while (current != null) {
            current = current.getNext();
            count++;
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return count;
    }

    public int getMaxLoaders() {
        long start = System.currentTimeMillis();

        int max = maxLoaders;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return max;
    }

    /**
     获取下一个可用加载器
     */
    public AdLoader getLoader(boolean needCache) {
        long start = System.currentTimeMillis();

        // The flag is passed to selectBestLoader as its first argument, with the second fixed to
        // false.
        AdLoader loader = pollLoader(needCache, false);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return loader;
    }

    /**
     检查槽位是否已准备好
     */
    public boolean isSlotReady() {
        long start = System.currentTimeMillis();

        // False when there is no position loader; otherwise the slot key's source must be non-null
        // and report loaded.
        boolean ready = getLoaderManager() != null && getLoaderManager().getSourceByKey(slotKey).isLoaded();

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return ready;
    }

    public AdLoader selectLoader(AdLoader left, boolean includeCached) {
        long start = System.currentTimeMillis();

        // Selection is done by AdLoaderSelector from this slot's ad type and position loader; this
        // class only passes them through.
        AdLoader result = AdLoaderSelector.chooseLoader(adType, loaderManager, left, includeCached);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return result;
    }

    public void reportError(AdLoader loader) {
        long start = System.currentTimeMillis();

        // The 515 error reaches the callback before the null check, so a listener hears about it
        // even when no loader is given.
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(""));
        dispatchError(error);

        if (loader == null) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }
            return;
        }

        Article article = loader.getArticle();
        AdPositionLoader2 manager = loaderManager;
        // The statistic carries the loader's article and, when a position loader exists, its
        // request config; otherwise null is sent in its place.
        StatReporter.reportAdDetailWithRequest(article, manager != null ? manager.getRequestConfig() : null, 515, StringDecoder.decode(""));

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     获取第一个未激活的加载器
     */
    public AdLoader getFirstUnready() {
        long start = System.currentTimeMillis();

        // Returns the first node whose active flag is clear, or null when the chain is empty or
        // every node is active.
        AdLoader loader = head;
        while (loader != null && loader.active) {
            loader = loader.getNext();
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return loader;
    }

    /**
     选择多个最佳加载器排序
     */
    public AdLoader[] selectLoaders(AdLoader left, boolean includeCached) {
        long start = System.currentTimeMillis();

        // Same source as selectLoader but returns several candidates; the last selector argument
        // is fixed to false.
        AdLoader[] loaders = AdLoaderSelector.selectTopLoaders(adType, loaderManager, left, includeCached, false);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return loaders;
    }

    /**
     判断链表是否为空
     */
    public boolean isEmpty() {
        long start = System.currentTimeMillis();

        boolean empty = head == null;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return empty;
    }

    /**
     判断是否暂停请求
     */
    public boolean isPaused() {
        long start = System.currentTimeMillis();

        boolean flag = paused;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return flag;
    }

    /**
     获取优先级层级
     */
    public int getPriorityLevel() {
        long start = System.currentTimeMillis();

        int lvl = level;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return lvl;
    }

    /**
     异步启动加载器加载流程
     */
    public void loadAsync(AdLoader loader) {
        long start = System.currentTimeMillis();

        // Only schedules startLoad on TaskExecutor; the loader is prepared later on that thread,
        // at most once.
        TaskExecutor.execute(() -> startLoad(loader), false);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     记录链表片段到日志 buffer
     */
    public void logChain(AdLoader startNode, AdLoader endNode) {
        long start = System.currentTimeMillis();

        // Logs keys from the start node up to and including the end node, or to the list end.
        // validateChain passes the repeated node, so a looped list is logged once round and then
        // stops.
        AdLoader current = startNode;
        while (current != null) {
            logBuffer.append(current.getLoaderKey());
            logBuffer.append(StringDecoder.decode(""));
            if (current == endNode) {
                current = null;
            } else {
                current = current.getNext();
            }
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     分发错误回调
     */
    public void dispatchError(AdError2 error) {
        long start = System.currentTimeMillis();

        // The callback is read into a local once, so a destroy that nulls the field after the
        // check cannot cause a null call.
        AdErrorListener listener = callback;
        if (listener == null) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }
            return;
        }

        listener.onError(error);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     存入管理器缓存
     */
    public void cacheLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();

        // Hands the loader to the position loader under the given key; tryFillLoader uses this to
        // park a replaced head under the unit id.
        loaderManager.bindLoader(key, loader);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     获取已就绪的加载器
     */
    public AdLoader getReadyLoader() {
        long start = System.currentTimeMillis();

        // Same subclass pick as isHead, but asking with true.
        AdLoader loader = fetchLoader(true);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return loader;
    }

    /**
     * Turns platform prices into bid configs. Negative prices mean no bid. The top price and the
     * average of the non-negative prices are found, and the average is written back into the
     * caller's map under a fixed key, so the map must be mutable. Each entry then gets a config
     * from PriceCalculator when a parent is given. The result map and a main config go to this
     * waterfall, its position loader and every ancestor.
     */
    public void applyBidPrices(Map<String, Double> platformPrices, AdWaterfall parentWaterfall) {
        long start = System.currentTimeMillis();
        // 存储中间计算的平台配置对象
        PriceCalculator.PlatformConfig resultConfig = null;
        // 缓存平台名称 → 配置映射
        Map<String, PriceCalculator.PlatformConfig> cachedMap = null;
        // 最高出价
        double maxPrice = 0.0;
        // 平均价
        double refPrice = 0.0;
        // 初始化最高出价平台 Key（后面会覆盖）
        String topPlatformKey = StringDecoder.decode("");
        // 收集各平台配置的 reporter
        AdPositionLoader2.BidReporter reporter = new AdPositionLoader2.BidReporter(this.loaderManager);
        // === 有出价 ===
        PriceCalculator.PlatformConfig mainConfig = null;
        // An empty map skips all of this: resultMap becomes null and the main config is built from
        // a max and average of 0.
        if (platformPrices.size() > 0) {
            cachedMap = new HashMap<>();
            // 记录总价用于计算平均价
            double sumValid = 0.0;
            // 有效出价平台数量
            int countValid = 0;
            // === 遍历所有有效价格，找最高价 ===
            for (Map.Entry<String, Double> entry : platformPrices.entrySet()) {
                double price = entry.getValue();
                String key = entry.getKey();
                // Zero counts toward the average but can never become the top bid, since maxPrice
                // starts at 0 and the test below is strict. Example: A 1.5, B -1, C 0.5 → two
                // valid prices, top A at 1.5, sum 2.0, average 1.0.
                if (price < 0.0) {
                    continue;
                }
                ++countValid;
                // On equal prices the first key met in map iteration order stays the top platform.
                if (maxPrice < price) {
                    // 更新最高出价平台名称
                    topPlatformKey = key;
                    // 更新最高价
                    maxPrice = price;
                }
                // 累计总价用于计算平均价
                sumValid += price;
            }
            // === 计算平均价 ===
            if (sumValid > 0.0) {
                refPrice = sumValid / countValid;
            }
            // The average entry is added before the second loop, so it is priced and stored like
            // any platform; an existing entry under that key is overwritten.
            platformPrices.put(StringDecoder.decode(""), refPrice);
            // === 遍历所有参与价格计算的平台 ===
            for (Map.Entry<String, Double> entry : platformPrices.entrySet()) {
                String platformKey = entry.getKey();
                String keyName = platformKey;
                // 特殊键在日志中使用替换名
                if (StringDecoder.decode("").equals(platformKey)) {
                    keyName = StringDecoder.decode("");
                }
                // === 只有 parentWaterfall 不为空才计算 + 日志 ===
                if (parentWaterfall != null) {
                    double price = entry.getValue();
                    boolean noBidAdded = false;
                    // A platform that made no bid is priced at the top bid and later tagged with
                    // the top platform as its bid key; the average entry is never negative, so it
                    // is never tagged.
                    if (price < 0.0) {
                        noBidAdded = true;
                        // 没出价 → 用最高价代替
                        price = maxPrice;
                    }
                    AdLogger3.debug(this.logTag, this.posId + StringDecoder.decode("") + this.extraKey + StringDecoder.decode("") + keyName + StringDecoder.decode("") + price + StringDecoder.decode(""));
                    // === 核心计算逻辑：调 PriceCalculator 计算平台配置 ===
                    resultConfig = PriceCalculator.calculatePrice(this.maxCache, this.extraKey, this.level, price, platformKey);
                    // The first computed config is taken, and any entry for the top platform
                    // replaces it, even with null; a null is then replaced again by the next
                    // entry.
                    if (mainConfig == null || platformKey.equals(topPlatformKey)) {
                        mainConfig = resultConfig;
                    }
                    // ========== 结果为 null（没配置）==========
                    if (resultConfig == null) {
                        AdLogger3.warn(this.logTag, this.posId + StringDecoder.decode("") + this.extraKey + StringDecoder.decode("") + keyName + StringDecoder.decode("") + price + StringDecoder.decode(""));
                        AdConfigManager.getInstance().requestProduct(parentWaterfall.getAdType());
                    } else {
                        // 为结果对象补充额外信息
                        resultConfig.maxPrice = maxPrice;
                        // 记录平均价
                        resultConfig.avgPrice = refPrice;
                        // 记录最高出价平台
                        resultConfig.topKey = topPlatformKey;
                        if (noBidAdded) {
                            // 没有竞价的平台 → 记录最高出价平台
                            resultConfig.bidKey = topPlatformKey;
                        }
                        AdLogger3.debug(this.logTag, this.posId + StringDecoder.decode("") + this.extraKey + StringDecoder.decode("") + keyName + StringDecoder.decode("") + price + StringDecoder.decode("") + resultConfig.describe());
                        // 把当前平台配置添加到 reporter
                        reporter.addListener(resultConfig);
                    }
                }
                // 把当前平台配置保存到结果 Map，供后续使用
                cachedMap.put(platformKey, resultConfig);
            }
            // Only when maxLoaders is 0 does every loader in the chain get its platform's config;
            // a missing or null config is replaced by one built from the extra key, the top bid,
            // the average and the top platform.
            if (this.maxLoaders == 0) {
                for (AdLoader l = this.head;l != null; l = l.getNext()) {
                    String platformName = l.getSourceInfo().getSourceName();
                    // 查找该平台的竞价结果
                    PriceCalculator.PlatformConfig cfg = cachedMap.get(platformName);
                    if (cfg == null) {
                        // 容错：新建平台配置
                        cfg = PriceCalculator.PlatformConfig.create(this.extraKey, maxPrice, refPrice, topPlatformKey);
                    }
                    // 将竞价结果应用到当前加载器
                    l.applyConfig(cfg, null);
                }
            }
        }
        // Assigned even when the price map was empty, leaving resultMap null.
        this.resultMap = cachedMap;
        // Ensures the position loader always gets a config, even when every computed one was null
        // or nothing was priced.
        if (mainConfig == null) {
            mainConfig = PriceCalculator.PlatformConfig.create(this.extraKey, maxPrice, refPrice, topPlatformKey);
        }
        if (this.getLoaderManager() != null) {
            this.getLoaderManager().applyConfig(this.slotKey, mainConfig);
        }
        // The given parent and each of its ancestors share the same result map. The BaseAdapter
        // check runs after moving up a level, so the given parent itself never gets
        // platformConfig; only its ancestors can.
        AdWaterfall p = parentWaterfall;
        while (p != null) {
            p.resultMap = cachedMap;
            p = p.parent;
            if (p instanceof BaseAdapter) {
                ((BaseAdapter) p).platformConfig = mainConfig;
            }
        }
        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     比较两个加载器的排序：先按层级，再按eCPM，最后按优先级
     */
    public int compareLoaders(@Nullable AdLoader a, @Nullable AdLoader b) {
        long start = System.currentTimeMillis();
        // Two nulls give 0 and a non-null loader sorts above a null one. Otherwise tier decides
        // first, then eCPM, then priority. Example: a at tier 2 and b at tier 1 → 1 whatever their
        // eCPM.
        int result = 0;
        if (a != null && b != null) {
            if (a.getTier() == b.getTier()) {
                if (a.getEcpm() == b.getEcpm()) {
                    // Equal priority also yields -1 here.
                    result = a.getPriority() > b.getPriority() ? 1 : -1;
                } else {
                    result = a.getEcpm() > b.getEcpm() ? 1 : -1;
                }
            } else {
                result = a.getTier() > b.getTier() ? 1 : -1;
            }
        } else if (a != null && b == null) {
            result = 1;
        } else if (a == null && b != null) {
            result = -1;
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return result;
    }

    public String getSlotKey() {
        long start = System.currentTimeMillis();

        String key = slotKey;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return key;
    }

    /**
     遍历链表验证节点完整性，发现环时断开并上报
     */
    public boolean validateChain() {
        long start = System.currentTimeMillis();

        // Walks the list with a set of visited nodes. A node that is not ready ends the walk with
        // false. A node met twice means a loop: the walk cuts the link after the last new node,
        // reports the buffer and returns true. Example: A→B→C→B becomes A→B→C.
        AdLoader node = head;
        AdLoader last = null;
        Set<AdLoader> visited = new HashSet<>();
        while (node != null) {
            if (!isLoaderReady(node)) {
                long used = System.currentTimeMillis() - start;
                if (used > 1737538006772L) {
                    System.out.println(used + "");
                }
                return false;
            }
            if (visited.contains(node)) {
                logBuffer.append(StringDecoder.decode(""));
                logChain(head, node);
                logBuffer.append(StringDecoder.decode(""));
                if (last != null) {
                    // Only the forward link of the last new node is cleared; that node's successor
                    // keeps its backward link.
                    last.setNext(null);
                }
                StatReporter.reportCodeMessage(1, logBuffer.toString());
                node = null;
            } else {
                visited.add(node);
                last = node;
                node = node.getNext();
            }
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return true;
    }

    /**
     获取填充状态
     */
    public boolean isFilled() {
        long start = System.currentTimeMillis();

        boolean flag = filled;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return flag;
    }

    public boolean isLoaderReady(AdLoader loader) {
        long start = System.currentTimeMillis();

        // validateLoader sets this ready flag for loaders whose ad is already cached, which lets
        // them pass validateChain.
        boolean ready = loader.isReady();

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return ready;
    }

    public AdLoader pollLoader(boolean acceptReady, boolean useCache) {
        long start = System.currentTimeMillis();

        // Both flags go straight to the position loader's selectBestLoader in the same order.
        AdLoader loader = loaderManager.selectBestLoader(acceptReady, useCache);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return loader;
    }

    /**
     在已加载的加载器中选择最优：层级>eCPM>优先级
     */
    public AdLoader selectBest(List<AdLoader> loaders) {
        long start = System.currentTimeMillis();

        // A null or empty list gives null, and so does a list with no successful load.
        if (loaders == null || loaders.size() == 0) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }
            return null;
        }
        AdLoader best = null;
        for (AdLoader l : loaders) {
            if (!l.loadSuccess) {
                continue;
            }
            // Ties keep the earlier loader. Example: A and B both at tier 1 with eCPM 5, but B
            // with the higher priority → B.
            if (best == null) {
                best = l;
            } else if (best.getTier() < l.getTier()) {
                best = l;
            } else if (best.getTier() == l.getTier()) {
                if (best.getEcpm() < l.getEcpm()) {
                    best = l;
                } else if (best.getEcpm() == l.getEcpm() && best.getPriority() < l.getPriority()) {
                    best = l;
                }
            }
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return best;
    }

    /**
     清空链表头，可选择取消头节点的加载
     */
    public void clearLoaders(boolean abortInProgress) {
        long start = System.currentTimeMillis();

        // Only the head reference is cleared, and only the head is cancelled when asked; tail and
        // the nodes' own links stay as they were.
        AdLoader current = head;
        if (current == null) {
            long used = System.currentTimeMillis() - start;
            if (used > 1737538006772L) {
                System.out.println(used + "");
            }
            return;
        }
        if (abortInProgress) {
            current.cancel();
        }
        head = null;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    /**
     尝试填充加载器：根据层级决定是否用缓存中的加载器重建链表
     */
    public boolean tryFillLoader(@Nullable AdLoader currentHead) {
        long start = System.currentTimeMillis();

        // Returns false when there is no position loader, or when its bit 1 is not set.
        if (loaderManager != null) {
            if (!loaderManager.hasBit1()) {
                AdLogger3.debug(logTag, posId + StringDecoder.decode(""));

                long used = System.currentTimeMillis() - start;
                if (used > 1737538006772L) {
                    System.out.println(used + "");
                }

                return false;
            }

            // The obtained loader is used only for the ownership and tier checks below; the loader
            // actually linked in is the one returned by peekLoader for the same three keys.
            AdLoader cached = AdLoaderPool.getLoaderHelper().obtainLoader(loaderManager.getFlagsString(), loaderManager.getDefaultName(), loaderManager.getConfigKey(), false);
            if (cached != null) {
                // Only a pooled loader that belongs to a different position loader can replace
                // this chain; one from the same position loader just gets a log line and the
                // method returns false.
                if (cached.getPositionLoader() != loaderManager) {

                    AdLogger3.debug(logTag, posId + StringDecoder.decode(""));
                    // An empty chain adopts the peeked loader as its only node and is marked
                    // filled.
                    if (currentHead == null) {
                        AdLoader peeked = AdLoaderPool.getLoaderHelper().peekLoader(loaderManager.getFlagsString(), loaderManager.getDefaultName(), loaderManager.getConfigKey());
                        if (peeked != null) {
                            AdLogger3.debug(logTag, posId + StringDecoder.decode(""));

                            logBuffer.append(StringDecoder.decode(""));
                            resetChain(peeked);
                            filled = true;

                            long used = System.currentTimeMillis() - start;
                            if (used > 1737538006772L) {
                                System.out.println(used + "");
                            }

                            return true;
                        }
                    } else if (currentHead.getTier() < cached.getTier()) {

                        AdLogger3.debug(logTag, posId + StringDecoder.decode(""));
                        AdLoader peeked2 = AdLoaderPool.getLoaderHelper().peekLoader(loaderManager.getFlagsString(), loaderManager.getDefaultName(), loaderManager.getConfigKey());
                        if (peeked2 != null) {
                            logBuffer.append(StringDecoder.decode(""));
                            removeLoader(currentHead, false);
                            cacheLoader(adUnitId, currentHead);

                            if (currentHead.getPositionLoader() != null) {
                                ((AdPositionLoader2) currentHead.getPositionLoader()).applyLoaderInfo(currentHead.getSourceKey(), currentHead);
                            }

                            logBuffer.append(StringDecoder.decode(""));
                            resetChain(peeked2);

                            long used = System.currentTimeMillis() - start;
                            if (used > 1737538006772L) {
                                System.out.println(used + "");
                            }

                            return true;
                        }
                    }
                } else {
                    // cached 的 loaderManager 与当前一致

                    AdLogger3.debug(logTag, posId + StringDecoder.decode(""));
                }
            } else {
                // 无缓存记录

                AdLogger3.debug(logTag, posId + StringDecoder.decode(""));
                // With nothing pooled, the position must pass AdPoolManager's check for its
                // default name and its position config before a fallback is tried.
                boolean whitelisted = AdPoolManager.getInstance().isAllowedForPosition(loaderManager.getDefaultName(), AdConfigCache2.getPositionConfig(loaderManager.getDefaultName()));

                // A fallback is taken only for an empty chain; a chain that already has a head
                // keeps it, and a position that fails the check is only logged.
                if (currentHead == null && whitelisted) {

                    AdLogger3.debug(logTag, posId + StringDecoder.decode(""));
                    AdLoader fallback = AdLoaderPool.getTertiaryFactory().getLoader(loaderManager.getSlotKeyForFallback());
                    if (fallback != null) {
                        AdLogger3.debug(logTag, posId + StringDecoder.decode("") + fallback.getLoaderKey() + StringDecoder.decode("") + fallback.getLoaderStatus());

                        logBuffer.append(StringDecoder.decode(""));
                        resetChain(fallback);
                        filled = true;

                        long used = System.currentTimeMillis() - start;
                        if (used > 1737538006772L) {
                            System.out.println(used + "");
                        }

                        return true;
                    }
                } else if (!whitelisted) {

                    AdLogger3.info(logTag, StringDecoder.decode("") + loaderManager.getDefaultName() + StringDecoder.decode(""));
                }
            }
        }

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return false;
    }

    /**
     获取父节点
     */
    public AdWaterfall getParent() {
        long start = System.currentTimeMillis();
        AdWaterfall result = parent;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return result;
    }

    /**
     判断目标加载器是否可插入到当前节点之前
     */
    public boolean canInsertBefore(AdLoader targetLoader) {
        long startTime = System.currentTimeMillis();
        // Walks from head toward the target. It answers false when a node ahead of the target is
        // inactive, or is loaded without being cached. It answers true when the walk reaches the
        // target, the list end, or a node with higher priority than the target. Example: A at
        // priority 1, active and not loaded, then B at priority 3 with a target at 2 → true once B
        // is seen.
        AdLoader current = head;
        while (current != targetLoader) {
            if (!current.active) {
                long used = System.currentTimeMillis() - startTime;
                if (used > 1737538006772L) {
                    System.out.println(used + "");
                }
                return false;
            }
            if (current.loadSuccess && !current.cached) {
                long used = System.currentTimeMillis() - startTime;
                if (used > 1737538006772L) {
                    System.out.println(used + "");
                }
                return false;
            }
            current = current.getNext();
            if (current == null || current.getPriority() > targetLoader.getPriority()) {
                break;
            }
        }

        long used = System.currentTimeMillis() - startTime;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return true;
    }

    /**
     从广告池加载
     */
    public AdLoader loadFromPool(String adId, int priority) {
        long start = System.currentTimeMillis();
        // The new loader is created by the position loader under this waterfall's slot key; it is
        // not linked into the chain here.
        AdLoader result = loaderManager.createLoader(adId, slotKey, priority);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return result;
    }

    /**
     获取请求状态：用于判断当前是否在加载中
     */
    public boolean isRequesting() {
        long start = System.currentTimeMillis();

        boolean flag = requesting;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return flag;
    }

    public boolean isShown() {
        long start = System.currentTimeMillis();
        boolean result = shown;

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }

        return result;
    }

    public void removeFromManager(AdLoader l) {
        long start = System.currentTimeMillis();

        // Clears the position loader's entry for this waterfall's slot key.
        getLoaderManager().clearSlot(slotKey);

        long used = System.currentTimeMillis() - start;
        if (used > 1737538006772L) {
            System.out.println(used + "");
        }
    }

    // The next node of the position's chain of waterfalls (one node per priority).
    public AdWaterfall getNext() {
        return next;
    }

    public void setNext(AdWaterfall next) {
        this.next = next;
    }

    /**
     * Changes the level passed to later PriceCalculator calls and returned by getPriorityLevel.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void addLoader(AdLoader loader) {
        // Same as appendLoader, so the same rule holds: the loader must not already be linked
        // elsewhere.
        appendLoader(loader);
    }

    public boolean isRoot() {
        // A root waterfall is the only kind on which startRequest does anything.
        return parent == null;
    }

    public void release() {
        // Same as destroy, so it also destroys every ancestor.
        destroy();
    }

    // The loader may not be shown: its failure is reported off the caller's thread.
    public void dispatchFailureAsync(AdLoader loader) {
        // reportError sends the 515 error to the callback even when the loader is null.
        TaskExecutor.execute(() -> reportError(loader), false);
    }

    /**
     * Lists each loader key with + for loaded and - otherwise, in chain order: keys a and b with
     * only a loaded give "a+b-", and an empty chain gives "".
     */
    public String describeState() {
        StringBuilder sb = new StringBuilder();
        for (AdLoader l = head; l != null; l = l.getNext()) {
            sb.append(l.getLoaderKey()).append(l.isLoaded() ? '+' : '-');
        }
        return sb.toString();
    }

    // A chain that fills several slots at once loads its sources side by side.
    public boolean isConcurrentLoad() {
        // A maxLoaders of 0 or 1 gives false; 0 is also the case in which applyBidPrices
        // configures every loader.
        return maxLoaders > 1;
    }

    public boolean isFinished() {
        // A destroyed waterfall is finished whatever its fill state; otherwise it must be filled
        // and no longer requesting.
        return destroyed || (filled && !requesting);
    }
}
