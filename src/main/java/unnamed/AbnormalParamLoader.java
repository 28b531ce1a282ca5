/*
 * Re-triggers ad loads for cached ad loaders that match a server-supplied list of abnormal
 * platform parameters. requestAds compares the caller's ecpm with a configured threshold and uses
 * the static loading flag to reject overlapping runs. fetchAbnormalParams sends the network
 * request and hands the parsed list to a callback. The callback keys the list by lower-cased
 * platform through toPlatformMap, runs filterLoaders over four loader pools into one shared map,
 * and loadValidAds sends each entry through canLoad before loadAd starts a fresh position load.
 * The flag is cleared when the ecpm check fails, when no params arrive, or after the loads have
 * been started.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 拉取异常参数配置，按平台、广告 ID、广告位类型、ecpm 与竞价条件筛选各缓存池中的 loader，
 * 并对符合条件的广告位重新发起加载。
 * 各方法中的耗时统计阈值极大，实际不会打印。
 */
public class AbnormalParamLoader {

    /**
     * 是否正在执行的标记，防止并发请求
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Builds the request URL with DeviceParams.concatWithTimestamp from decoded parts and sends it
     * with method 1 and a BackoffRetryPolicy built from 15000, 3 and 1.0. Results reach the caller
     * only through the callback: the parsed risk-platform list on success, or null when the
     * response is null, parses to null, or the request fails.
     */
    private static void fetchAbnormalParams(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {
        long startTime = System.currentTimeMillis();

        // 根据配置标记选择请求参数
        int flag = ServiceLocator.get(AppConfig.class).getFlag();
        String app = flag == 0 ? "" : "";

        String param = DeviceParams.concatWithTimestamp(
                StringDecoder.decode(app),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );

        JsonRequest stringRequest = (JsonRequest) JsonRequest.newBuilder(AppCore.getApplication())
                .setUrl(param)
                .setSuccessListener(response -> {
                    long callbackStart = System.currentTimeMillis();
                    List<AbnormalParamResp.AbnormalParam> result = null;
                    // A null response leaves result as null, so the callback sees the same value
                    // it gets on a network error.
                    if (response != null) {
                        if (AppCore.isDebugMode()) {
                            AdLogger3.log(StringDecoder.decode(""),
                                    StringDecoder.decode("") + response.toString());
                        }
                        // The response is parsed from its string form into AbnormalParamResp, and
                        // only its risk-platform list is passed on.
                        AbnormalParamResp resp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                        if (resp != null) {
                            result = resp.getRiskPlatforms();
                        }
                    }
                    // A null callback is allowed; the request is still sent and its result is
                    // dropped.
                    if (callback != null) {
                        callback.onChanged(result);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1737538006821L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .setErrorListener(error -> {
                    long callbackStart = System.currentTimeMillis();
                    if (callback != null) {
                        // Failure is reported as null rather than as an error object, so
                        // requestAds treats it exactly like an empty list and releases its loading
                        // flag.
                        callback.onChanged(null);
                    }
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1737538006821L) {
                        System.out.println(callbackElapsed + "");
                    }
                })
                .setMethod(1)
                .setRetryPolicy(new BackoffRetryPolicy(15000, 3, 1.0F))
                .build();
        stringRequest.execute();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006821L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Decides whether a matched loader's position may be reloaded. The checks run in a fixed order
     * and the first one that hits logs and returns false: a missing loader or position loader, a
     * pending request, a position that is showing, flag 256 set, or an existing loader for this
     * position in the secondary, primary, default or tertiary pool. It returns true only when
     * every check passes.
     */
    private static boolean canLoad(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null || loader.getPositionLoader() == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdPositionLoader2 positionLoader = loader.getPositionLoader();
        if (positionLoader.isRequestPending()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderId()
                            + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (positionLoader.isShowing()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderId()
                            + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (positionLoader.hasFlag256()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderId()
                            + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The secondary pool is looked up by the position's alias, or by its default when there is
        // no alias.
        if (AdLoaderPool.getSecondaryFactory().getLoader(positionLoader.getAliasOrDefault()) != null) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderId()
                            + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The primary pool check is skipped only when the position has a callback whose
        // isFromDialog is true; a null callback still triggers the check.
        if (!(positionLoader.getCallback() != null && positionLoader.getCallback().isFromDialog())
                && AdLoaderPool.getPrimaryFactory().getLoader(positionLoader.getSceneText(), true) != null) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderId()
                            + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The default pool is looked up with three keys taken from the position loader: its flags
        // string, its default name and its config key.
        if (AdLoaderPool.getLoaderHelper().obtainLoader(
                positionLoader.getFlagsString(), positionLoader.getDefaultName(),
                positionLoader.getConfigKey(), true
        ) != null) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderId()
                            + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The tertiary pool is keyed by the position's scene-type description.
        if (AdLoaderPool.getTertiaryFactory().getLoader(positionLoader.describeSceneType()) != null) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loader.getLoaderId()
                            + StringDecoder.decode("")
                            + loader.getAdId() + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006821L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Keys each param by its lower-cased platform, so lookups in filterLoaders ignore case.
     * Duplicate platforms collapse to one entry and the later list item wins; for example "GDT"
     * followed by "gdt" leaves only the second. The list must be non-null, which requestAds checks
     * before calling.
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> params) {
        long startTime = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> map = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam item : params) {
            map.put(item.getPlatform().toLowerCase(), item);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006821L) {
            System.out.println(elapsed + "");
        }
        return map;
    }

    /**
     * Walks every holder in every sorted set and applies the filters in order. The loader's
     * platform must be in the map. The ad-id list must hold the decoded marker entry or the
     * loader's ad id. The position-type list must hold -99 or the loader's type. The loader's ecpm
     * must be strictly above the param's. Bidding or bid-failed loaders need includeBid. Each
     * loader that passes is written into target, which all four pool passes share.
     */
    private static void filterLoaders(
            Collection<? extends SortedSet<LoaderHolder>> sets,
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platforms,
            ArrayMap<String, AdLoader> target,
            String tag
    ) {
        long startTime = System.currentTimeMillis();
        // A null or empty pool only logs and leaves target untouched.
        if (sets == null || sets.isEmpty()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + tag
                            + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        for (SortedSet<LoaderHolder> loaders : sets) {
            // Null sets, null holders and holders without a loader are skipped quietly, without
            // logging.
            if (loaders == null) {
                continue;
            }
            for (LoaderHolder item : loaders) {
                if (item == null) {
                    continue;
                }
                AdLoader loader = item.loader;
                if (loader == null) {
                    continue;
                }
                AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + tag
                                + StringDecoder.decode("") + item.toString());

                // A loader without config falls back to a decoded default platform name, which
                // must then appear in the map for the loader to pass.
                String platform = loader.getConfig() != null ?
                        loader.getConfig().getAdPlatform() :
                        StringDecoder.decode("");

                if (!platforms.containsKey(platform.toLowerCase())) {
                    AdLogger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + tag
                                    + StringDecoder.decode("") + platform
                                    + StringDecoder.decode("") + platforms.keySet().toString());
                    continue;
                }

                // Guards against a platform key mapped to a null param.
                AbnormalParamResp.AbnormalParam param = platforms.get(platform.toLowerCase());
                if (param == null) {
                    continue;
                }

                // The decoded marker entry in the ad-id list accepts every ad id; otherwise the
                // loader's own ad id must be listed.
                if (!param.getAdIds().contains(StringDecoder.decode(""))
                        && !param.getAdIds().contains(loader.getAdId())) {
                    AdLogger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + tag
                                    + StringDecoder.decode("") + loader.getAdId());
                    continue;
                }

                // A -99 in the position-type list accepts any type; for example [-99] passes type
                // 3, while [1, 2] rejects it.
                if (!param.getAdPosTypes().contains(-99)
                        && !param.getAdPosTypes().contains(loader.getAdPosType())) {
                    AdLogger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + tag
                                    + StringDecoder.decode("") + loader.getAdPosType());
                    continue;
                }

                // Equality rejects the loader. With a param ecpm of 300, a loader at 300 is
                // skipped and a loader at 301 passes.
                if (param.getEcpm() >= loader.getEcpm()) {
                    AdLogger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + tag
                                    + StringDecoder.decode("") + loader.getEcpm()
                                    + StringDecoder.decode("") + param.getEcpm());
                    continue;
                }

                // When includeBid is false, loaders that are bidding or whose bid failed are
                // excluded; when it is true, they pass this check.
                if (!param.isIncludeBid()
                        && (loader.isBidding() || loader.isBidFailed())) {
                    AdLogger3.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + tag
                                    + StringDecoder.decode(""));
                    continue;
                }

                // The target key is the alias when it is non-empty, otherwise the position id, so
                // loaders sharing an alias collapse to one entry.
                String id = TextUtils.isEmpty(loader.getAlias()) ?
                        loader.getPositionId() :
                        loader.getAlias();
                AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + tag
                                + StringDecoder.decode("") + id);

                // The loader is marked valid and given status 2 before canLoad runs. A loader that
                // canLoad later rejects, or that a later pool overwrites in target, keeps these
                // values.
                loader.setValid(true);
                loader.setStatus(2);
                // Pools run in the order secondary, primary, default, tertiary, so for the same
                // key a loader from a later pool replaces one from an earlier pool.
                target.put(id, loader);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006821L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts a load for each non-null entry that canLoad accepts; a null or empty map does
     * nothing.
     */
    private static void loadValidAds(Context context, ArrayMap<String, AdLoader> loaders) {
        long startTime = System.currentTimeMillis();
        if (loaders == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loaders.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        for (String key : loaders.keySet()) {
            AdLoader loader = loaders.get(key);
            if (loader == null) {
                continue;
            }
            // canLoad consults the same pools the loaders were gathered from, so a position is
            // reloaded only when none of those lookups finds a loader for it.
            if (canLoad(loader)) {
                loadAd(context, loader);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006821L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does not reuse the matched loader. It builds a new AdInfo2 from that loader's position id
     * and calls load on a fresh AdPositionLoader2. A null context or loader returns without
     * loading.
     */
    private static void loadAd(Context context, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (context == null || loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdLogger3.log(StringDecoder.decode(""),
                StringDecoder.decode("") + loader.getLoaderId() + StringDecoder.decode(""));
        AdInfo2 adInfo = new AdInfo2(loader.getPositionId());
        new AdPositionLoader2(context, adInfo).load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006821L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 当 ecpm 不低于阈值时，拉取异常参数配置并重新加载命中的广告位
     */
    public static void requestAds(Context context, double ecpm) {
        long startTime = System.currentTimeMillis();
        // A run already in progress makes this call a no-op; the call is not queued or retried
        // later.
        if (loading.get()) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        loading.set(true);
        AdLogger3.log(StringDecoder.decode(""),
                StringDecoder.decode(""));

        // 500 is used only when no source config exists; otherwise the config threshold replaces
        // it. For example, an ecpm of 480 with no config fails the check below.
        double configValue = 500;
        ConfigResponse.AdExtraConfig config = AdConfigManager.getInstance().getSourceConfig();
        if (config != null) {
            configValue = config.threshold;
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + configValue);
        }

        // An ecpm equal to the threshold proceeds; for example, 500 against 500 goes on to fetch.
        if (ecpm < configValue) {
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + ecpm
                            + StringDecoder.decode("") + configValue);
            loading.set(false);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1737538006821L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The rest of the run happens inside this callback, and loading stays set until it
        // finishes or bails out.
        fetchAbnormalParams(params -> {
            long callbackStart = System.currentTimeMillis();
            // Null covers request errors, null responses and empty parses, so all of these release
            // the flag without touching any loader.
            if (params == null || params.size() < 1) {
                AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                loading.set(false);
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1737538006821L) {
                    System.out.println(callbackElapsed + "");
                }
                return;
            }

            // Building the platform map here assumes every param has a non-null platform, since
            // toPlatformMap lower-cases it.
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platforms = toPlatformMap(params);
            if (AppCore.isDebugMode()) {
                AdLogger3.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + JSON.toJSONString(platforms));
            }

            // One map collects matches from all four pools, so a position matched in several pools
            // is loaded at most once.
            ArrayMap<String, AdLoader> loaders = new ArrayMap<>();

            // 作用于二级池
            filterLoaders(
                    AdLoaderPool.getSecondaryFactory().getAllSets(),
                    platforms,
                    loaders,
                    StringDecoder.decode("")
            );
            // 作用于一级预载池
            filterLoaders(
                    AdLoaderPool.getPrimaryFactory().getAllSets(),
                    platforms,
                    loaders,
                    StringDecoder.decode("")
            );
            // 作用于默认池
            filterLoaders(
                    AdLoaderPool.getLoaderHelper().getAllSets(),
                    platforms,
                    loaders,
                    StringDecoder.decode("")
            );
            // 作用于三级池
            filterLoaders(
                    AdLoaderPool.getTertiaryFactory().getAllSets(),
                    platforms,
                    loaders,
                    StringDecoder.decode("")
            );

            loadValidAds(context, loaders);
            // The flag is cleared only after loadValidAds has returned, so a requestAds call made
            // during those loads is rejected.
            loading.set(false);
            AdLogger3.log(StringDecoder.decode(""),
                    StringDecoder.decode(""));

            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1737538006821L) {
                System.out.println(callbackElapsed + "");
            }
        });

        // This elapsed time covers only the code before the callback, not the request or the
        // filtering inside it.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006821L) {
            System.out.println(elapsed + "");
        }
    }
}
