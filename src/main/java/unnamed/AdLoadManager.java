/*
 * Coordinates loading of a ranked list of ad candidates for one ad chain, splitting the work
 * between a main-thread Handler and a background task. requestLoad lets only one dispatchRequest
 * run at a time on TaskExecutor. That task picks a rank range and starts every idle candidate in
 * it whose channel accepts it, arming a timeout message for each loader. When a loader reports or
 * times out, enqueueLoader records its key and posts a result message, which the handler turns
 * into another requestLoad; isLoaded scans the list in order and, on finding a usable ready loader
 * ahead of any unresolved earlier tier, sets the shared stopped flag and detaches the other
 * loaders from the chain. running, pendingRequest, stopped and loadedKeys are the state these
 * paths share.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadManager implements LoaderRegistry{

    private static final int STATE_REQUESTED = 1; // 消息状态：请求广告

    private static final int STATE_LOADED = 2; // 消息状态：广告加载完成

    /**
     * Used both as the priority of requests that carry no rank and as the value getNextPriority
     * returns when no candidate is usable; pickLoadRange and findLoader treat any value not above
     * zero as "no bound".
     */
    private static final int NO_PRIORITY = -1; // 默认优先级

    /**
     * Tag for the verbose trace logs written by isLoaded and loadRange; like logTag and logPrefix
     * it stays null until report is called.
     */
    private String debugTag;

    private String logTag;
    private String logPrefix;

    /**
     * 主线程消息处理
     */
    public final Handler handler;

    /**
     * Keys of loaders already passed through enqueueLoader; a second call with the same key is
     * ignored until reset or destroy clears the set.
     */
    public final Set<String> loadedKeys;

    /**
     * 所属的广告链
     */
    private final AbstractAdChain chain;
    /**
     * Set through removeByKey and only read when isLoaded logs the chosen loader.
     */
    private String placeId;

    /**
     * 是否正在加载广告（原子状态）
     */
    private final AtomicBoolean running;

    /**
     * 是否停止加载（原子状态），
     * true 表示不再加载
     */
    private final AtomicBoolean stopped;

    /**
     * 广告候选列表
     */
    public List<AdCandidate> loaders;

    /**
     * 加载进行中时是否收到了新的加载请求
     */
    public final AtomicBoolean pendingRequest = new AtomicBoolean(false);

    /**
     * 处理广告加载请求响应等
     */
    private static final int MSG_LOAD_RESULT = 2;


    /**
     * 针对多渠道的广告选择器
     */
    private final StrategyResolver channelResolver;

    /**
     * 分发加载请求
     */
    private static final int MSG_RETRY = 3;

    /**
     * 延迟到期的加载器处理
     */
    private static final int MSG_LOADER_READY = 4;

    /**
     * Starts idle: not running, not stopped, no keys recorded; loaders stays null until addLoaders
     * is called.
     */
    public AdLoadManager(AbstractAdChain chain) {
        this.chain = chain;
        this.running = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.loadedKeys = new HashSet<>();
        // Bound to the main looper, so every message below is handled on the main thread even when
        // it is posted from the background dispatchRequest task.
        this.handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                long a= System.currentTimeMillis();
                // Posted by enqueueLoader with arg1 2 when the loader was reported ready and 1
                // otherwise, and arg2 set to the loader's rank; a ready loader of rank 3 becomes a
                // request with priority 3, a loader that is not ready becomes one with
                // NO_PRIORITY.
                if (msg.what == AdLoadManager.MSG_LOAD_RESULT) {
                    // arg1 为 2 表示加载器已就绪
                    boolean init = msg.arg1 == 2;
                    // 就绪时取 msg.arg2 作为优先级；否则给默认优先级 NO_PRIORITY
                    int priority = init ? msg.arg2 : NO_PRIORITY;
                    // The loader key is used for logging and passed on as the request id.
                    String key = (String) msg.obj;
                    // Once a winner is chosen or clearAll has run, no further load is requested;
                    // the chain is asked instead whether it can move on.
                    if (AdLoadManager.getStopped(AdLoadManager.this).get()) {
                        // 已停止加载，记录警告
                        String msgText = new StringBuilder()
                                .append(StringDecoder.decode(""))
                                .append(key)
                                .append(StringDecoder.decode(""))
                                .append(StringDecoder.decode(init ? "" : ""))
                                .toString();
                        AdLogger3.warn(AdLoadManager.getLogTag(AdLoadManager.this),
                                AdLoadManager.getLogPrefix(AdLoadManager.this) + msgText + StringDecoder.decode(""));
                        // Handled on the main thread, so tryFinishQueue runs on the main thread
                        // here.
                        AdLoadManager.this.tryFinishQueue();
                        long b = System.currentTimeMillis();
                        long c = b-a;
                        if (c >1737538006810l){
                            System.out.println(c+"");
                        }
                        return;
                    }
                    // 转发为加载请求
                    obtainMessage(AdLoadManager.MSG_RETRY, priority, 0, key).sendToTarget();
                }else if (msg.what == AdLoadManager.MSG_RETRY) {
                    // 处理加载请求
                    Object obj = msg.obj;
                    String key = obj == null ? null : (String) obj;
                    // The priority only shapes log text in requestLoad and dispatchRequest; the
                    // range actually loaded comes from pickLoadRange and the list state.
                    int priority = msg.arg1;
                    // A destroyed chain drops the request here, so a retry posted before
                    // destruction does not start a new load.
                    if (!chain.destroyed) {
                        AdLoadManager.this.requestLoad(key, priority);
                    }
                }else if (msg.what == MSG_LOADER_READY){
                    // 处理延迟到期的加载器
                    AdLoader loader = (AdLoader) msg.obj;
                    // Arrives chain.timeout ms after scheduleLoad armed it, unless setShown
                    // removed it first; the loader is then processed through processLoader.
                    AdLoadManager.notifyLoaded(AdLoadManager.this, loader);
                }
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
            }
        };
        // Maps a loader to its AdChannel; loadRange adds loaders to that channel and enqueueLoader
        // removes them from it.
        this.channelResolver = new StrategyResolver();
    }


    /**
     * 处理广告加载请求
     * @param key 加载器标识
     * @param priority 优先级
     */
    private void dispatchRequest(String key, int priority) {
        // Runs on the TaskExecutor thread started by requestLoad, so every exit path clears
        // running; if one did not, later requests would only set pendingRequest and never load
        // again.
        long a= System.currentTimeMillis();
        try {
            // This exit returns before pendingRequest is read, so a pending flag set earlier stays
            // set.
            if (stopped.get()) {
                if(AdLogger3.isEnabled()){
                    String msgText = new StringBuilder()
                        .append(StringDecoder.decode(""))
                        .append(key)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(priority > 0 ? "" : ""))
                        .toString();
                    AdLogger3.warn(logTag, logPrefix + msgText + StringDecoder.decode(""));
                }
                running.compareAndSet(true, false);
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return;
            }
            // A null range means findLoader found no candidate that still needs work.
            int[] range = pickLoadRange();
            if (range == null) {
                running.compareAndSet(true, false);
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return;
            }
            // 执行加载逻辑（依据 range）
            loadRange(range[0], range[1]);

            AdLogger3.warn(logTag, logPrefix + StringDecoder.decode("") +key + StringDecoder.decode(""));
        } catch (Throwable e) {
            // running is cleared before rethrowing so a failure in pickLoadRange or loadRange,
            // such as loaders being null after destroy, does not block later requests.
            running.compareAndSet(true, false);
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            throw e;
        }
        // running is cleared before pendingRequest is read: a request arriving before this point
        // has set the flag and is caught below, while one arriving after it starts its own task.
        running.compareAndSet(true, false);
        // 如果存在等待的请求，则再次发起加载
        if (pendingRequest.compareAndSet(true, false)) {
            if (stopped.get()) {
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return;
            }
            AdLogger3.warn(logTag, logPrefix + StringDecoder.decode(""));
            // The follow-up goes through the main-thread handler with no key and NO_PRIORITY, and
            // the MSG_RETRY branch calls requestLoad again.
            handler.obtainMessage(AdLoadManager.MSG_RETRY, NO_PRIORITY, 0, null).sendToTarget();
        }
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * 处理广告加载器，开始加载流程
     * @param loader
     */
    private void processLoader(AdLoader loader) {
        // Reached through notifyLoaded from the MSG_LOADER_READY branch: the loader is marked
        // started, enqueued as not ready, the list is rescanned for a winner, and the chain is
        // then asked to show anything waiting on it; the result of isLoaded is not used here.
        long a= System.currentTimeMillis();
        AdLogger3.debug(logTag, logPrefix + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode(""));
        loader.markStarted();
        // enqueueLoader ignores the call if the key is already in loadedKeys, for example when the
        // loader already reported through setLoaderEnabled.
        enqueueLoader(loader, false);
        isLoaded(loader);
        AdLogger3.info(logTag,logPrefix+StringDecoder.decode(""));
        chain.tryShowPending(loader);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    private Handler getHandler() {
        long a= System.currentTimeMillis();
        Handler result = handler;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    /**
     * Static entry point the handler uses to reach processLoader.
     */
    public static  void notifyLoaded(AdLoadManager adLoadManager, AdLoader loader) {
        long a= System.currentTimeMillis();
        adLoadManager.processLoader(loader);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }


    /**
     * 返回 loaders 中第一个可用广告的优先级
     */
    private int getNextPriority() {
        long a= System.currentTimeMillis();
        // Returns the rank of the first candidate in list order whose loader is ready, valid and
        // not expired; with ranks [1, 2, 2] and only the third entry usable, the result is 2. A
        // null list throws here.
        for (AdCandidate candidate : loaders) {
            AdLoader loader = candidate.loader;
            if (loader.ready && loader.valid && !loader.isExpired()) {

                AdLogger3.info(logTag, logPrefix + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("") + candidate.rank + StringDecoder.decode(""));

                int result = candidate.rank;

                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return result;
            }
        }
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        // No usable loader yet; NO_PRIORITY makes pickLoadRange fall back to a window sized by its
        // step.
        return NO_PRIORITY;
    }

    /**
     * The loader itself is the message object, so cancelScheduled can later remove exactly this
     * loader's timeout.
     */
    private void scheduleLoad(AdLoader loader) {
        long a= System.currentTimeMillis();
        Handler handler = getHandler();
        Message msg = handler.obtainMessage(AdLoadManager.MSG_LOADER_READY, loader);
        // chain.timeout is used as a delay in milliseconds, as sendMessageDelayed expects.
        handler.sendMessageDelayed(msg, chain.timeout);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    private boolean isDebugEnabled() {
        long a= System.currentTimeMillis();
        boolean result = AdLogger3.isEnabled();
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    public static String getLogPrefix(AdLoadManager adLoadManager) {
        long a= System.currentTimeMillis();
        String result = adLoadManager.logPrefix;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    public static String getLogTag(AdLoadManager adLoadManager) {
        long a= System.currentTimeMillis();
        String result = adLoadManager.logTag;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    public static AtomicBoolean getStopped(AdLoadManager adLoadManager) {
        long a = System.currentTimeMillis();
        AtomicBoolean result= adLoadManager.stopped;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    private void cancelScheduled(AdLoader loader) {
        long a= System.currentTimeMillis();
        // Handler.removeMessages compares the object by identity, so only the timeout armed for
        // this loader instance is removed.
        this.getHandler().removeMessages(AdLoadManager.MSG_LOADER_READY, loader);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }


    /**
     * Drops every queued handler message, timeouts and retries alike, and releases the list;
     * afterwards isLoaded returns true because loaders is null, and a dispatch that reaches
     * pickLoadRange throws.
     */
    @Override
    public void destroy() {
        long a= System.currentTimeMillis();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loadedKeys.clear();
        loaders = null;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * Only sets stopped; messages already queued stay and are handled by the stopped branches of
     * the handler and dispatchRequest.
     */
    @Override
    public void clearAll() {
        long a= System.currentTimeMillis();
        stopped.set(true);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    @Override
    public void addLoaders(List<AdCandidate> loaders) {
        long a= System.currentTimeMillis();
        // The caller's list is kept by reference, not copied; the scanning methods read it in
        // stored order and pickLoadRange takes the last entry's rank as the upper limit.
        this.loaders = loaders;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }


    public void tryFinishQueue() {
        long a= System.currentTimeMillis();
        // The chain decides whether it can proceed and, if so, starts its next request; the
        // handler calls this when a result arrives after loading has stopped.
        boolean isValid = chain.validateChain();
        if (isValid) {
            AdLogger3.info(logTag,logPrefix+ StringDecoder.decode(""));
            chain.requestNext();
        }
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * Returns true when a winner was found or when nothing is left to decide (null list, empty
     * list, or already stopped); finding a winner also stops all further loading.
     */
    @Override
    public boolean isLoaded(AdLoader loader) {
        long a= System.currentTimeMillis();
        // A null loader only changes the key written to the log; the scan itself never reads the
        // argument.
        String key = loader != null ? loader.getKey() : "";
        if (isDebugEnabled()) {
            AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + key + StringDecoder.decode(""));
        }

        if(loaders == null|| loaders.size() == 0 || this.stopped.get()){
            if (isDebugEnabled()) {
                AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + key + StringDecoder.decode(""));
            }
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            return true;
        }else {
            // hasPending records that an earlier candidate is still unresolved (not started, or
            // started but not ready); lastPriority holds the rank of the previous entry.
            boolean hasPending = false;
            int lastPriority = 0;
            List<AdCandidate> items = loaders;
            AdCandidate cur = null;
            for(AdCandidate candidate:items){
                int curPriority = candidate.rank;
                if(hasPending){
                    if (isDebugEnabled()) {
                        AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + lastPriority + StringDecoder.decode(""));
                    }
                    // 前一优先级仍有未完成的加载器时，不再检查更低的优先级
                    if (lastPriority != curPriority) {
                        // Candidates of the same rank as a pending one may still win, but a later
                        // rank may not: with ranks [1, 1, 2], if the first rank-1 loader is still
                        // loading and the second is ready and valid, the second wins; if the
                        // second is invalid, the scan stops at the rank-2 entry and returns false
                        // even when that entry is ready.
                        if (isDebugEnabled()) {
                            AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + lastPriority + StringDecoder.decode(""));
                        }
                        break;
                    }
                }
                // A candidate loadRange has not started yet counts as pending, the same as a
                // started loader that is not ready.
                if(candidate.inUse.get()){
                    if(candidate.loader.ready){
                        // A ready but invalid loader is skipped without setting hasPending, so it
                        // does not hold back later ranks.
                        if(candidate.loader.valid){
                            cur = candidate;
                            if (isDebugEnabled()) {
                                String loaderKey = this.getPlatformName(candidate.loader);
                                AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + curPriority + StringDecoder.decode("") + loaderKey + StringDecoder.decode(""));
                            }
                            break;
                        }else {
                            if (isDebugEnabled()) {
                                String loaderKey = this.getPlatformName(candidate.loader);
                                AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + curPriority + StringDecoder.decode("") + loaderKey);
                            }
                        }
                    }else{
                        if (isDebugEnabled()) {
                            AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + curPriority + StringDecoder.decode(""));
                        }
                        hasPending = true;
                    }
                }else{
                    if (isDebugEnabled()) {
                        AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + curPriority + StringDecoder.decode(""));
                    }
                    hasPending = true;
                }
                // Updated for every entry, so the rank comparison above always looks at the entry
                // just before.
                lastPriority = curPriority;
            }
            if(cur != null){
                loader = cur.loader;
                // Setting stopped ends loading: dispatchRequest, the handler and later isLoaded
                // calls all check this flag.
                this.stopped.set(true);
                AdLogger3.info(logTag, logPrefix + placeId + StringDecoder.decode("") + loader.getKey() + StringDecoder.decode("") + loader.rank + StringDecoder.decode("") + loader.getName() + StringDecoder.decode(""));
                AdLoader temp = chain.head;
                while(temp != null){
                    AdLoader cache = temp;
                    // The next node is read before removeLoader runs, so removing the current node
                    // does not cut off the walk.
                    temp = temp.getNext();
                    // Every chain loader that is not attached is removed, whatever its position in
                    // the list.
                    if(!cache.isAttached()){
                        chain.removeLoader(cache, true);
                        if(this.isDebugEnabled()){
                            AdLogger3.info(this.debugTag, this.logPrefix + StringDecoder.decode("") + cache.getKey() + StringDecoder.decode("") + cache.rank + StringDecoder.decode(""));
                        }
                    }
                }
            }
            boolean result = cur != null;
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            return result;
        }
    }

    /**
     * Records a reporting loader once per key, removes it from its channel and posts
     * MSG_LOAD_RESULT (value 2) so the handler requests the next load on the main thread.
     */
    public void enqueueLoader(AdLoader loader, boolean ready) {
        long a= System.currentTimeMillis();
        if (containsLoader(loader)) {
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            return;
        }
        // The key is added before the message is posted, so a second report for the same key is
        // dropped even while the first is still queued.
        loadedKeys.add(loader.getKey());
        AdChannel channel = getChannel(loader);
        channel.removeLoader(loader,ready);
        // arg1 is 2 for ready and 1 otherwise; arg2 carries the rank that the handler uses as the
        // priority when the loader is ready.
        handler.obtainMessage(2, ready ? 2 : 1, loader.rank, loader.getKey()).sendToTarget();
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * Returns the stopped flag itself, which becomes true once isLoaded picks a winner or clearAll
     * runs.
     */
    @Override
    public boolean hasAvailable() {
        long a= System.currentTimeMillis();
        boolean result = this.stopped.get();
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    /**
     * Builds a status label from the expired, ready, valid, loading and attached state; it only
     * feeds debug log lines.
     */
    @Override
    public String getPlatformName(AdLoader loader) {
        long a= System.currentTimeMillis();
        String expire = loader.isExpired() ? StringDecoder.decode("") : "";
        String readyDesc;
        if(loader.ready) {
            readyDesc = loader.valid ? StringDecoder.decode("") : (loader.isLoading() ? StringDecoder.decode("") : StringDecoder.decode(""));
        } else {
            readyDesc = !loader.isAttached() ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        String result = expire + readyDesc;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    /**
     * Each call asks channelResolver again; no result is cached here.
     */
    public AdChannel getChannel(AdLoader loader) {
        long a= System.currentTimeMillis();
        AdChannel result = channelResolver.resolveStrategy(loader);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    /**
     * Unlike destroy, this keeps loaders and leaves stopped and running as they are; clearing the
     * keys lets loaders be enqueued again, and armed timeouts and queued retries are discarded.
     */
    @Override
    public void reset() {
        long a= System.currentTimeMillis();
        this.loadedKeys.clear();
        this.handler.removeCallbacksAndMessages(null);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * Starts each idle candidate whose rank lies in the inclusive range; with range [2, 4] and
     * ranks [1, 2, 3, 5], only the entries of rank 2 and 3 are considered. If minPriority exceeds
     * maxPriority, nothing matches.
     */
    public void loadRange(int minPriority, int maxPriority) {
        long a= System.currentTimeMillis();
        List<AdCandidate> items = this.loaders;
        for(AdCandidate candidate:items){
            int candidatePriority = candidate.rank;

            if(candidatePriority >= minPriority && candidatePriority <= maxPriority){
                // Candidates already started are only logged, so repeated dispatches never start a
                // loader twice.
                if(candidate.inUse.get()){
                    if (AdLogger3.isEnabled()) {
                        String loaderKey = this.getPlatformName(candidate.loader);
                        AdLogger3.info(debugTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + candidate.rank + StringDecoder.decode("") + loaderKey + StringDecoder.decode(""));
                    }
                }else{
                    AdChannel channel = this.getChannel(candidate.loader);
                    // The channel may refuse the loader; a refused candidate stays idle and can be
                    // tried again by a later dispatch.
                    boolean accept = channel.addLoader(candidate.loader);
                    if(accept){
                        chain.updateSelection();
                        // inUse is set only after the channel accepts the loader, and the timeout
                        // is armed only for accepted loaders.
                        candidate.inUse.set(true);
                        scheduleLoad(candidate.loader);
                        AdLogger3.warn(logTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + candidate.rank + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
                    }else{
                        AdLogger3.info(logTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + candidate.rank + StringDecoder.decode("") + channel.getChannelName() + StringDecoder.decode(""));
                    }
                }
            }
        }
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * Forwards to enqueueLoader, with show used as the ready flag.
     */
    @Override
    public void setLoaderEnabled(AdLoader loader, boolean show) {
        long a= System.currentTimeMillis();
        enqueueLoader(loader,show);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * 根据广告队列和状态选择加载范围
     * 返回 int[] 表示 [minPriority, maxPriority]
     */
    @WorkerThread
    public int[] pickLoadRange() {
        // After findLoader returns the first candidate that still needs work, there are two cases.
        // If a usable loader exists at rank N, the range runs from that candidate's rank up to N,
        // so nothing past the usable loader's rank is started. Otherwise it is a window of step
        // ranks from the candidate, capped at the last entry's rank: with candidate rank 2, step 3
        // and last rank 4, the range is [2, 4].
        long a= System.currentTimeMillis();
        int[] result = new int[2];
        int nextPriority = this.getNextPriority();
        AdCandidate candidate = findLoader(nextPriority);
        if(candidate == null){
            if(AdLogger3.isEnabled()){
                int limitPriority = nextPriority == NO_PRIORITY ? this.loaders.get(this.loaders.size() - 1).rank : nextPriority;
                String msgSuffix = nextPriority > 0 ? StringDecoder.decode("") + limitPriority + StringDecoder.decode("") : StringDecoder.decode("");
                AdLogger3.debug(logTag, logPrefix + msgSuffix + StringDecoder.decode(""));
            }
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            return null;
        }else {
            int minPriority, maxPriority;
            // A rank of 0 from getNextPriority falls into the window branch, like NO_PRIORITY.
            if (nextPriority > 0) {
                minPriority = candidate.rank;
                maxPriority = nextPriority;
                result[0] = minPriority;
                result[1] = maxPriority;
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return result;
            } else {
                minPriority = candidate.rank;
                ConfigResponse cfg = AdConfigCache2.loadTypeShowCounts();
                // With no cached config, the window spans 3 ranks past the candidate.
                int step = cfg != null ? cfg.step : 3;
                maxPriority = minPriority + step;
                int last = this.loaders.get(this.loaders.size() - 1).rank;
                // The cap keeps the window within the list; with candidate rank 1, step 3 and last
                // rank 10, the range is [1, 4].
                maxPriority = Math.min(last, maxPriority);
                if (AdLogger3.isEnabled()) {
                    AdLogger3.info(logTag, logPrefix + StringDecoder.decode("") + candidate.loader.getKey() + StringDecoder.decode("") + candidate.loader.getName() + StringDecoder.decode("") + minPriority + StringDecoder.decode("") + step + StringDecoder.decode("") + minPriority + StringDecoder.decode("") + maxPriority + StringDecoder.decode(""));
                }
                result[0] = minPriority;
                result[1] = maxPriority;
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return result;
            }
        }
    }

    @Override
    public void setPriority(AdLoader loader, int priority) {
        long a= System.currentTimeMillis();
        boolean isSuccess = loader.ready;
        AdLogger3.error(logTag, logPrefix + StringDecoder.decode(""));
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    /**
     * Returns the first candidate that is either not in use or in use but not ready. The rank
     * bound is tested only after those checks, so it ends the scan only at an in-use, ready
     * candidate ranked above maxPriority; a maxPriority of zero or less sets no bound.
     */
    public AdCandidate findLoader(int maxPriority) {
        long a= System.currentTimeMillis();
        List<AdCandidate> items = loaders;
        for(AdCandidate candidate:items){
            if (!candidate.inUse.get()) {
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return candidate;
            }

            if (!candidate.loader.ready) {
                long b = System.currentTimeMillis();
                long c = b-a;
                if (c >1737538006810l){
                    System.out.println(c+"");
                }
                return candidate;
            }
            if (maxPriority > 0 && candidate.rank > maxPriority) {
                AdLogger3.warn(logTag, logPrefix + StringDecoder.decode(""));
                break;
            }
        }
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return null;
    }

    /**
     * Returns true when l1 comes after l2: a higher rank decides outright, and for equal ranks the
     * one found later in loaders does. With both at rank 2 in list positions 3 and 5, an l1 at
     * position 5 gives true.
     */
    @Override
    public boolean isSameGroup(AdLoader l1, AdLoader l2) {
        long a= System.currentTimeMillis();
        if(l1.rank == l2.rank){
            int rank1 = 0;
            int rank2 = 0;
            List<AdCandidate> items = loaders;
            int idx = 0;
            for(AdCandidate candidate:items){
                // Positions are 1-based so that 0 means "not found"; if l1 is absent, rank1 stays
                // 0 and the result is false.
                ++idx;
                AdLoader other = candidate.loader;
                // 判断匹配 l1 或 l2
                if (other == l1) {
                    rank1 = idx;
                } else if (other == l2) {
                    rank2 = idx;
                }
                if (rank1 > 0 && rank2 > 0) {
                    break;
                }
            }
            boolean result = rank1 > rank2;
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            return result;
        }else if(l1.rank > l2.rank){
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            return true;
        }else {
            long b = System.currentTimeMillis();
            long c = b-a;
            if (c >1737538006810l){
                System.out.println(c+"");
            }
            return false;
        }
    }

    @Override
    public void removeByKey(String placeIds) {
        long a= System.currentTimeMillis();
        // The value is stored as placeId, which isLoaded only uses in its log line.
        this.placeId = placeIds;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    @Override
    public void setShown(AdLoader ad, boolean shown) {
        long a= System.currentTimeMillis();
        // Removing the timeout first keeps processLoader from running for this loader after it was
        // shown; shown itself is not read.
        this.cancelScheduled(ad);
        this.isLoaded(ad);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    @Override
    public void prepareRefresh() {
        long a= System.currentTimeMillis();

        // Starts a load with no key and NO_PRIORITY, through the same running guard as the
        // handler's requests.
        this.requestLoad(null, -1);
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    public boolean containsLoader(AdLoader loader) {
        long a= System.currentTimeMillis();
        // Matches by key, so two loader instances with the same key count as one.
        boolean result = loadedKeys.contains(loader.getKey());
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
        return result;
    }

    public void requestLoad(String id, int priority) {
        long a= System.currentTimeMillis();
        // Only the caller that switches running from false to true starts dispatchRequest; callers
        // during that run only set pendingRequest, so several overlapping requests collapse into
        // one follow-up dispatch.
        if (this.running.compareAndSet(false, true)) {
            if (AdLogger3.isEnabled() && !TextUtils.isEmpty(id)) {
                String msg = priority > 0 ? StringDecoder.decode("") + priority + StringDecoder.decode("") : StringDecoder.decode("");
                AdLogger3.warn(logTag, logPrefix + StringDecoder.decode("") + id + StringDecoder.decode("") + msg);
            }
            TaskExecutor.execute(()-> dispatchRequest(id, priority));

        } else {
            if (AdLogger3.isEnabled() && !TextUtils.isEmpty(id)) {
                String msg = priority > 0 ? StringDecoder.decode("") + priority + StringDecoder.decode("") : StringDecoder.decode("");
                AdLogger3.warn(logTag, logPrefix + StringDecoder.decode("") + id + StringDecoder.decode("") + msg);
            }
            // dispatchRequest reads and clears this flag after it finishes, then posts a single
            // MSG_RETRY.
            this.pendingRequest.set(true);
        }
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }

    @Override
    public void report(String logTag, String logPrefix, String debugTag) {
        long a= System.currentTimeMillis();
        // These tags stay null until this call, so earlier log lines carry null tags and prefixes.
        this.logPrefix = logPrefix;
        this.debugTag = debugTag;
        this.logTag = logTag;
        long b = System.currentTimeMillis();
        long c = b-a;
        if (c >1737538006810l){
            System.out.println(c+"");
        }
    }
}
