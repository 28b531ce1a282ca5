/*
 * Singleton that loads a config (AdIdList) from the MmkvStore cache or, failing that, from
 * JsonApiClient.fetchList. From it, it picks selectedHost as the first installed package in adIds,
 * gathers the installed bannerIds into allowedItems, and reports the host to ConfigListener
 * callbacks. requestConfig is the entry point: it answers at once once finished is set, and
 * otherwise queues the listener and starts a load unless requesting shows one in flight. A load
 * runs through processFetchedHost or straight to applyConfig, which then notifies directly or goes
 * through finishLoading. finishLoading sets finished, notifies and clears the listener list, and
 * schedules fetchSupportedItems on TaskExecutor to post the installed newsIds to selectedHost.
 * Listeners are one-shot: the list is emptied after every notification.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * ConfigManager2 类用于管理应用程序的配置信息，包括支持的列表、宿主应用等。
 */
public class ConfigManager2 {

    /**
     * Private, so the only instance is InstanceHolder.INSTANCE and all callers share one set of
     * flags, listeners, selectedHost and allowedItems.
     */
    private ConfigManager2() {
    }
    // 日志标签
    public static final String TAG = StringDecoder.decode("");

    // 请求状态标记
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    // 完成标记
    private final AtomicBoolean finished = new AtomicBoolean(false);

    // 监听器列表
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    // 选定的宿主
    private String selectedHost = null;

    // 允许的物品列表
    private final Set<String> allowedItems = new CopyOnWriteArraySet<>();

    /**
     * 配置变更监听器接口。
     */
    public interface ConfigListener {
        /**
         * host is selectedHost, which is null when no adIds package is installed, when the config
         * has no lists, or when fetching the config failed.
         */
        void onConfigChanged(String host);
    }

    /**
     * 实例持有类，用于创建配置管理器的单例实例。
     */
    public static final class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates INSTANCE once, when InstanceHolder is first
         * initialised, and class initialisation is thread-safe, so no locking is needed.
         */
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {
        }

        /**
         * 获取配置管理器的实例。
         * @return 配置管理器实例。
         */
        public static ConfigManager2 getInstance() {

            long s0 = System.currentTimeMillis();


            ConfigManager2 res = INSTANCE;

            long start = System.currentTimeMillis();

            // Same timing pattern as the rest of this class: the elapsed milliseconds are printed
            // only if they exceed the fixed constant, and the returned value is unaffected.
            long took = start - s0;
            // 如果耗时过长，打印耗时
            if (took > 1737538006932L) {
                System.out.println(took + "");
            }


            return res;

        }
    }

    /**
     * 获取配置管理器的实例。
     * @return 配置管理器实例。
     */
    public static ConfigManager2 getInstance() {

        long s0 = System.currentTimeMillis();

        // Both getInstance methods return the same INSTANCE; this one just forwards to the holder.
        ConfigManager2 res = InstanceHolder.getInstance();
        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538006932L) {
            System.out.println(took + "");
        }

        return res;
    }

    /**
     * 解析给定的值字符串。
     * @param value 需要解析的值字符串。
     * @return 解析后的 AdIdList 对象。
     */
    private AdIdList parseConfig(String value) {


        long s0 = System.currentTimeMillis();

        // A null result is how callers detect an unusable string: requestConfig falls back to the
        // network and processFetchedHost treats it as an empty config.
        AdIdList adIdList = AdJsonParser.parseAdIdList(value);

        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538006932L) {
            System.out.println(took + "");
        }

        // 返回解析后的 AdIdList 对象。
        return adIdList;
    }

    /**
     * 通知所有注册的监听器配置已变更。
     * @param name 变更的配置名称。
     */
    private void notifyListeners(String name) {

        long s0 = System.currentTimeMillis();


        // CopyOnWriteArrayList iterates over a snapshot, so a listener that calls requestConfig
        // from inside onConfigChanged does not break this loop.
        for (ConfigListener listener : listeners) {
            listener.onConfigChanged(name);
        }

        // Clearing makes every listener one-shot: each registered listener receives exactly this
        // notification and must call requestConfig again to be told of later ones.
        listeners.clear();

        AdLogger3.log(TAG, StringDecoder.decode("") + name);
        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538006932L) {
            System.out.println(took + "");
        }

    }

    /**
     * 完成配置加载，通知监听器并启动异步加载其他资源的任务。
     * @param host 选定的宿主。
     * @param context 应用程序上下文。
     * @param adIdList 广告 ID 列表。
     * @param client 自定义的 JSON 客户端。
     */
    private void finishLoading(String host, Context context, AdIdList adIdList, JsonApiClient client) {

        // finished is set before listeners run, so a requestConfig made from inside a callback
        // takes the finished branch and gets the host at once instead of being queued into a list
        // that is about to be cleared.
        long s0 = System.currentTimeMillis();
        // 设置完成标记为 true。
        finished.set(true);
        // 通知监听器配置已变更。
        notifyListeners(host);
        // 启动异步任务加载其他资源。
        runAsync(context, adIdList, client);

        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538006932L) {
            System.out.println(took + "");
        }

    }

    /**
     * 从网络获取数据。
     * @param context 应用程序上下文。
     * @param packages 包名列表。
     * @param client 自定义的 JSON 客户端。
     * @param message 日志中的说明文字。
     * @param listener 请求成功监听器。
     * @param errorListener 请求失败监听器。
     */
    private void fetchFromNetwork(Context context, List<String> packages, JsonApiClient client,
                                  String message,
                                  Callbacks.ResponseListener<JSONObject> listener,
                                  Callbacks.ErrorListener errorListener) {
       

        // packages is null when called from applyConfig and holds the installed newsIds when
        // called from fetchSupportedItems. listener and errorListener are null in the latter case,
        // so that post's outcome is ignored.
        long s0 = System.currentTimeMillis();
        // 如果客户端为空，创建一个新的客户端。
        if (client == null) {
            // client is null on the cached-config path, because requestConfig passes null to
            // applyConfig; the client created here lives only for this call.
            client = new JsonApiClient(context);
        }
        // 调用客户端发送数据到服务器。
        client.postList(selectedHost,
                packages,
                listener,
                errorListener);
        // 如果应用程序处于调试模式，输出日志。
        if (AppCore.isDebugMode()) {
            // Logs the message, host and package list as JSON only in debug mode.
            AdLogger3.log(TAG, StringDecoder.decode("") + message + StringDecoder.decode("") + selectedHost
                    + StringDecoder.decode("") + JSON.toJSONString(packages));
        }

        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538006932L) {
            System.out.println(took + "");
        }

    }

    /**
     * 错误处理方法。
     * @param context 应用程序上下文。
     * @param adIdList 广告 ID 列表。
     * @param client 自定义的 JSON 客户端。
     * @param error 错误信息。
     */
    private void handleRequestError(Context context, AdIdList adIdList, JsonApiClient client, VolleyError error) {
        // 获取当前时间。
        long startTime = System.currentTimeMillis();

        // 打印错误日志。
        AdLogger3.log(TAG, StringDecoder.decode("") + selectedHost);

        // 完成加载，通知监听器。
        finishLoading(selectedHost, context, adIdList, client);

        // 获取结束时间并计算耗时。
        long endTime = System.currentTimeMillis();
        // By this point finishLoading has run. A failed post to selectedHost ends exactly like a
        // successful one, with finished set and listeners told the same host, and the VolleyError
        // is never read.
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印日志。
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 处理 JSON 响应数据的方法。
     * @param context 应用程序上下文。
     * @param adIdList 广告 ID 列表。
     * @param jsonApiClient 自定义的 JSON 客户端。
     * @param response JSON 响应数据。
     */
    private void handleJsonResponse(Context context, AdIdList adIdList, JsonApiClient jsonApiClient, JSONObject response) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 记录日志，包含选定的主机信息
        AdLogger3.log(TAG, StringDecoder.decode("") + selectedHost);

        // 完成加载操作
        finishLoading(selectedHost, context, adIdList, jsonApiClient);

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            // As on the error path, the JSONObject response is not inspected; only its arrival
            // triggers finishLoading.
            System.out.println(duration + "");
        }
    }

    /**
     * 过滤支持的列表的方法。
     * @param value 广告 ID 列表。
     * @return 过滤后的列表。
     */
    private List<String> filterSupportedList(AdIdList value) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 过滤支持的项目
        List<String> filteredItems = value.newsIds != null && value.newsIds.size() > 0 ? new ArrayList<>() : null;
        // null when newsIds is null or empty, and an empty list when none of the ids is installed;
        // fetchSupportedItems checks for both before posting.
        if (filteredItems != null) {
            for (String item : value.newsIds) {
                // Example: newsIds [a, b, c] with only b installed yields [b], with list order
                // kept.
                if (PackageUtils.isPackageInstalled(AppCore.getApplication(), item)) {
                    filteredItems.add(item);
                }
            }
        }

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }

        // 返回过滤后的列表
        return filteredItems;
    }

    /**
     * 加载过程中的错误处理方法。
     * @param error 错误信息。
     */
    private void handleLoadFailure(VolleyError error) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 设置完成标志，通知监听器，并写入 MmkvStore
        finished.set(true);
        // A failed fetchList call finishes the load with a null host for all queued listeners.
        notifyListeners(null);
        // Replaces the cached config with the same decode result that processFetchedHost stores
        // for an empty config.
        MmkvStore.setValue(StringDecoder.decode(""));

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 应用配置的方法。
     * @param context 应用程序上下文。
     * @param value 广告 ID 列表。
     * @param jsonApiClient 自定义的 JSON 客户端。
     */
    private void applyConfig(Context context, AdIdList value, JsonApiClient jsonApiClient) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 记录日志
        AdLogger3.log(TAG, StringDecoder.decode(""));

        // 重置选中的主机
        selectedHost = null;
        // Only the first installed entry in list order is taken. For example, adIds [x, y, z] with
        // y and z installed selects y; if none is installed, selectedHost stays null from the
        // reset above.
        if (value.adIds != null && value.adIds.size() > 0) {
            // 检查主机列表中的每个主机是否已安装
            for (String host : value.adIds) {
                if (PackageUtils.isPackageInstalled(AppCore.getApplication(), host)) {
                    selectedHost = host;
                    break;
                }
            }
        }

        // Logs the chosen host, null included.
        AdLogger3.log(TAG, StringDecoder.decode("") + selectedHost);

        // 过滤允许的物品
        filterAllowedItems(value);

        // With an active activity, requesting is cleared and listeners get the host with no post,
        // no finished flag and no runAsync, so a later requestConfig runs the load again.
        // Otherwise an empty host goes straight to finishLoading(null), and a non-empty one first
        // posts to that host and finishes on either outcome.
        if (AppCore.hasActiveActivity()) {
            // 如果有活跃的 Activity，则结束本次请求、通知监听器并返回
            requesting.set(false);
            notifyListeners(selectedHost);

            // 获取结束时间
            long endTime = System.currentTimeMillis();

            // 计算耗时
            long duration = endTime - startTime;

            // 如果耗时超过最大允许加载时间，打印耗时
            if (duration > 1737538006932L) {
                System.out.println(duration + "");
            }

            // The early return skips the network branch below.
            return;
        }

        // 执行网络请求逻辑
        if (TextUtils.isEmpty(selectedHost)) {
            // 如果选中的主机为空，则完成加载过程
            finishLoading(null, context, value, jsonApiClient);
        } else {
            // 从网络获取数据
            fetchFromNetwork(context,
                    null,
                    jsonApiClient,
                    StringDecoder.decode(""),
                    response -> handleJsonResponse(context, value, jsonApiClient, response),
                    error -> handleRequestError(context, value, jsonApiClient, error));
        }

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }
    }


    /**
     * 异步过滤支持的列表的方法。
     * @param context 应用程序上下文。
     * @param value 广告 ID 列表。
     * @param jsonApiClient 自定义的 JSON 客户端。
     */
    private void runAsync(final Context context, final AdIdList value, final JsonApiClient jsonApiClient) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 在异步线程中执行过滤支持的列表的方法
        TaskExecutor.execute(() -> fetchSupportedItems(value, context, jsonApiClient));

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            // fetchSupportedItems is handed to TaskExecutor.execute, so the per-package install
            // checks and the post it makes do not run inside this call.
            System.out.println(duration + "");
        }
    }

    /**
     * 获取支持的项目列表的方法。
     * @param value 广告 ID 列表。
     * @param context 应用程序上下文。
     * @param jsonApiClient 自定义的 JSON 客户端。
     */
    private void fetchSupportedItems(AdIdList value, Context context, JsonApiClient jsonApiClient) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 过滤支持的项目
        List<String> filteredList = filterSupportedList(value);

        // Logs the filtered list as JSON in debug mode, including a null list.
        if (AppCore.isDebugMode()) {
            AdLogger3.log(TAG, StringDecoder.decode("") + JSON.toJSONString(filteredList));
        }

        // Posts only when at least one newsId is installed; the null callbacks mean the response
        // is not handled.
        if (filteredList != null && filteredList.size() > 0) {
            fetchFromNetwork(context, filteredList, jsonApiClient, StringDecoder.decode(""), null, null);
        }

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 过滤允许的物品的方法。
     * @param value 广告 ID 列表。
     */
    private void filterAllowedItems(AdIdList value) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 清空允许的物品列表
        allowedItems.clear();

        // The set is cleared before refilling so packages from an earlier config, or ones since
        // uninstalled, do not linger. Concurrent readers of the CopyOnWriteArraySet may briefly
        // see it empty.
        if (value.bannerIds != null && value.bannerIds.size() > 0) {
            // 检查允许的物品是否安装
            for (String id : value.bannerIds) {
                if (PackageUtils.isPackageInstalled(AppCore.getApplication(), id)) {
                    allowedItems.add(id);
                }
            }
        }

        // 如果应用程序处于调试模式，打印允许的物品列表
        if (AppCore.isDebugMode()) {
            // Logs the rebuilt allowed set as JSON in debug mode only.
            AdLogger3.log(TAG, StringDecoder.decode("") + JSON.toJSONString(allowedItems));
        }

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 请求配置的方法。
     * @param context 应用程序上下文。
     * @param listener 配置监听器。
     */
    public void requestConfig(Context context, ConfigListener listener) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 记录日志
        AdLogger3.log(TAG, StringDecoder.decode(""));

        // Once a load has finished, the listener is called right away on the caller's thread with
        // the stored host and is never added to the list.
        if (finished.get()) {
            // 如果已经完成，则直接触发配置变更
            AdLogger3.log(TAG, StringDecoder.decode("") + selectedHost + StringDecoder.decode(""));
            listener.onConfigChanged(selectedHost);
            // 获取结束时间
            long endTime = System.currentTimeMillis();

            // 计算耗时
            long duration = endTime - startTime;

            // 如果耗时超过最大允许加载时间，打印耗时
            if (duration > 1737538006932L) {
                System.out.println(duration + "");
            }

            return;
        }

        // 将监听器添加到列表中
        listeners.add(listener);

        // A load is already in flight: the listener stays queued and is called by the notification
        // that ends that load.
        if (requesting.get()) {
            // 如果正在请求中，直接返回
            // 获取结束时间
            long endTime = System.currentTimeMillis();

            // 计算耗时
            long duration = endTime - startTime;

            // 如果耗时超过最大允许加载时间，打印耗时
            if (duration > 1737538006932L) {
                System.out.println(duration + "");
            }
            return;
        }

        // requesting is set only when no activity is active. With an active activity, each call
        // that gets here starts its own load, and applyConfig sets the flag back to false anyway.
        if (!AppCore.hasActiveActivity()) {
            // 如果应用程序没有活跃的 Activity，则设置请求状态为 true
            requesting.set(true);
        }

        // 解析配置
        AdIdList value = parseConfig(MmkvStore.getValue());

        // The cached MmkvStore value is tried first; the network is used only when parsing it
        // returns null.
        if (value != null) {
            if (AppCore.isDebugMode()) {
                // Logs the raw cached string in debug mode.
                AdLogger3.log(TAG, StringDecoder.decode("") + MmkvStore.getValue());
            }

            // A config whose three lists are all null counts as empty. It finishes with a null
            // host but, unlike finishLoading, leaves the cache alone and schedules no runAsync.
            if (value.adIds == null && value.newsIds == null && value.bannerIds == null) {
                // 如果配置值为空，则完成加载
                finished.set(true);
                // Queued listeners, including the one just added, receive null.
                notifyListeners(null);
            } else {
                // 应用配置
                applyConfig(context, value, null);
            }
        } else {
            // 如果配置值为空，则记录日志并拉取配置
            AdLogger3.log(TAG, StringDecoder.decode(""));

            // This client is captured by the callbacks and passed on through applyConfig, so the
            // later host post and runAsync reuse it instead of building new ones.
            final JsonApiClient jsonApiClient = new JsonApiClient(context);
            // On success the raw response string goes to processFetchedHost; on failure
            // handleLoadFailure finishes the load with a null host.
            jsonApiClient.fetchList(result -> processFetchedHost(context, jsonApiClient, result),
                    error -> handleLoadFailure(error));
        }

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }
    }
    /**
     * 处理获取的配置信息的方法。
     * @param context 应用程序上下文。
     * @param jsonApiClient 自定义的 JSON 客户端。
     * @param result 获取的配置信息。
     */
    private void processFetchedHost(Context context, JsonApiClient jsonApiClient, String result) {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 解析结果
        final AdIdList value = parseConfig(result);

        // 检查解析结果
        if (value == null || (value.adIds == null && value.newsIds == null && value.bannerIds == null)) {
            // 如果解析结果为空，则标记为完成，并通知监听器
            finished.set(true);
            // Unparseable or empty fetched config: loading is marked finished and queued listeners
            // receive null.
            notifyListeners(null);
            // Overwrites the cache with the same decode result used by handleLoadFailure.
            MmkvStore.setValue(StringDecoder.decode(""));
        } else {
            // 如果解析结果不为空，则应用配置并保存到缓存中
            applyConfig(context, value, jsonApiClient);
            // The raw fetched string is cached only after applyConfig has run, so a later
            // requestConfig that has not finished parses it locally instead of fetching again.
            MmkvStore.setValue(result);
        }

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            // Timing only; the cache write above has already happened.
            System.out.println(duration + "");
        }
    }

    /**
     * 获取允许的物品列表的方法。
     * @return 允许的物品列表。
     */
    public Set<String> getAllowedItems() {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 返回允许的物品列表
        Set<String> allowedItemsCopy = allowedItems;

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }

        // Returns the live field, not a copy, so callers see filterAllowedItems clear and refill
        // it, and any change they make to it affects this manager.
        return allowedItemsCopy;
    }


    /**
     * 获取选定的主机的方法。
     * @return 选定的主机。
     */
    public String getSelectedHost() {
        // 获取当前时间
        long startTime = System.currentTimeMillis();

        // 返回选定的主机
        String selectedHostCopy = selectedHost;

        // 获取结束时间
        long endTime = System.currentTimeMillis();

        // 计算耗时
        long duration = endTime - startTime;

        // 如果耗时超过最大允许加载时间，打印耗时
        if (duration > 1737538006932L) {
            System.out.println(duration + "");
        }

        // Null until applyConfig finds an installed adIds package, and reset to null at the start
        // of every applyConfig call.
        return selectedHostCopy;
    }
}
