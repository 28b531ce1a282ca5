package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolves ad position configs and the related preload, product-ID and high-eCPM configs, passing
 * each result to a callback. Position configs come from a preset pool, a cache or the network
 * through AdConfigLoader. Each result is then stamped with position and strategy metadata before
 * it is returned.
 */
public class ConfigRequester {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile ConfigRequester instance;
    private static final String EMPTY = StringDecoder.decode("");
    private final AdConfigLoader adConfigLoader;
    private final BottomAdPoolLoader bottomAdPoolLoader;

    private final Context appContext;

    private ConfigRequester(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the lifetime
        // of whatever context the first caller passed in.
        appContext = context.getApplicationContext();
        adConfigLoader = new AdConfigLoader(appContext);
        bottomAdPoolLoader = new BottomAdPoolLoader();
    }

    /**
     * Copies the position-level fields of poolBean onto every item in configs, so each ad item
     * carries its own copy of the position, strategy, module and limit values. A null list does
     * nothing. Note that the bean's show limit lands in the item's maxShowCount. adProductID and
     * adPositionID come from the caller: null and the pool id for pool configs, or the settings
     * title and name on the dispatch path.
     */
    private void applyProductInfo(String adProductID,
                                  String adPositionID,
                                  PositionConfigBean poolBean,
                                  ArrayList<PositionConfigBean.PositionConfigItem> configs) {
        if (configs == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : configs) {
            item.setVAdPosId(poolBean.getVAdPosId());
            item.setVadPosName(poolBean.getVadPosName());
            item.setAdProductID(adProductID);
            item.setAdPositionID(adPositionID);
            item.setStgId(poolBean.getStgId());
            item.setStgName(poolBean.getStgName());
            item.setCrowdId(poolBean.getCrowdId());
            item.setModuleId(poolBean.getModuleId());
            item.setModuleName(poolBean.getModuleName());
            item.setCpAdPosId(poolBean.getCpAdPosId());
            item.setAdPosName(poolBean.getAdPosName());
            item.setAdPositionType(poolBean.getAdPositionType());
            item.setAdPositionTypeName(poolBean.getAdPositionTypeName());
            item.setMaxShowCount(poolBean.getShowLimit());
            item.setEcpmLimit(poolBean.getEcpmLimit());
            item.setMuted(poolBean.getMuted());
            item.setIp(poolBean.getIp());
            item.setAutoStrategyId(poolBean.getAutoStrategyId());
            item.setAutoStrategyType(poolBean.getAutoStrategyType());
            item.setBidStrategyType(poolBean.getBidStrategyType());
            item.setUsePresetCache(poolBean.isUsePresetCache());
            item.setUseLocalStgReason(poolBean.getUseLocalStgReason());
        }
    }

    /**
     * For each pool, copies the pool id into the CP and virtual position ids and the pool name
     * into the position name. This runs before applyProductInfo because that method reads those
     * getters, so the ad and bid items end up tagged with the pool id. A null list is ignored.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> adPoolConfigs) {
        if (adPoolConfigs == null) {
            return;
        }
        for (PositionConfigBean poolBean : adPoolConfigs) {
            poolBean.setCpAdPosId(poolBean.getAdPoolId());
            poolBean.setVAdPosId(poolBean.getAdPoolId());
            poolBean.setAdPosName(poolBean.getAdPoolName());
            applyProductInfo(null, poolBean.getAdPoolId(), poolBean, poolBean.getAdConfig());
            applyProductInfo(null, poolBean.getAdPoolId(), poolBean, poolBean.getBidConfigs());
        }
    }

    /**
     * Double-checked lazy singleton. Only the context from the first call is used, and the context
     * passed on any later call is ignored.
     */
    public static ConfigRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRequester.class) {
                if (instance == null) {
                    instance = new ConfigRequester(context);
                }
            }
        }
        return instance;
    }


    /**
     * Parses the response, then normalizes all four pool lists: normal, error, bottom and
     * error-bottom. If parsing yields null, the lists are skipped, but onSuccess is still called
     * with null, so callers must handle a null bean.
     */
    private void handleHighEcpmResponse(BidCallback callback, JSONObject response) {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (highEcpmPositionConfigBean != null) {
            applyPoolConfigs(highEcpmPositionConfigBean.poolConfigs);
            applyPoolConfigs(highEcpmPositionConfigBean.errorPoolConfigs);
            applyPoolConfigs(highEcpmPositionConfigBean.bottomAdPoolConfigs);
            applyPoolConfigs(highEcpmPositionConfigBean.errorBottomAdPoolConfigs);
        }
        callback.onSuccess(highEcpmPositionConfigBean);
    }


    /**
     * Static entry point so the anonymous callback in requestConfig can reach the private check.
     * The result decides where a fetched config is cached.
     */
    public static boolean checkBid(ConfigRequester adStrategyRequester, Settings2 settings, PositionConfigBean positionConfigBean) {
        return adStrategyRequester.isRemoteAllowed(settings, positionConfigBean);
    }


    /**
     * Fallback path for a failed network config request. A NoConnectionError skips every fallback
     * and goes straight to onFail. Settings of kind one with values only log the error. Otherwise
     * the stored config is tried first, then the bean of preset pool slot 0.
     */
    private void handleRequestError(Settings2 settings, VolleyError error) {
        PositionConfigBean fromFile = null;

        if (!(error instanceof NoConnectionError)) {
            if (!settings.isKindOneWithValues()) {
                // Fall back to the cached config, then to the preset pool
                fromFile = AdConfigCache2.loadPositionConfig(settings.getName());

                if (fromFile == null) {
                    String message = StringDecoder.decode("") + error.getClass().getSimpleName();
                    AdLogger3.log(StringDecoder.decode(""), message);
                    fromFile = AdPoolManager.getInstance().getPool(settings.getName(), 0).getBean();
                    if (fromFile == null) {
                        message = StringDecoder.decode("") + settings.getName() + StringDecoder.decode("");
                        AdLogger3.log(StringDecoder.decode(""), message);
                    }
                } else {
                    AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                AdLogger3.logError(StringDecoder.decode(""), StringDecoder.decode("") + error);
            }
        }
        // The code and message are built for every error, because they feed both the failure
        // callback and the local-use reason on a fallback bean.
        Pair<Integer, String> errorPair = buildErrorPair(error);

        if (fromFile != null) {
            fromFile.setLocalCacheConfig(true);
            // The reason string records the code first and then the message, so a timeout fallback
            // records 500 followed by its message.
            fromFile.setUseLocalStgReason(errorPair.first + StringDecoder.decode("") + errorPair.second);
            dispatchResult(settings, settings.getConfig(), fromFile);
            // The fallback is put into the memory cache even when settings has no callback and
            // dispatchResult returns early.
            AdConfigCache2.putMemoryConfig(settings.getName(), fromFile);
        } else if (settings.getConfig() != null) {
            settings.getConfig().onFail(errorPair.first, errorPair.second);
        }

    }

    /**
     * Maps the error type to a code. YGServerError uses the server's own code. ParseError keeps
     * -500 and appends every stack frame to the message. TimeoutError gives 500 with a fixed
     * message. NoConnectionError keeps -500 with a fixed message. Any other error gives -1 with
     * its class name and message.
     */
    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        int code = -500;
        String errMess = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        if (error instanceof YGServerError) {
            errMess = StringDecoder.decode("") + errMess;
            code = ((YGServerError) (error)).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(StringDecoder.decode(""));
            for (StackTraceElement message : error.getStackTrace()) {
                errorMessage.append(StringDecoder.decode("")).append(message.toString());
            }
            errMess = errMess + errorMessage.toString();
        } else if (error instanceof TimeoutError) {
            code = 500;
            errMess = StringDecoder.decode("");
        } else if (error instanceof NoConnectionError) {
            errMess = StringDecoder.decode("");
        } else {
            code = -1;
        }
        return new Pair<>(code, errMess);
    }


    /**
     * Returns false when the bean asks for the pre-strategy, came from the preset cache, or is a
     * bid strategy while settings has a null or empty value list. For example, a bid-strategy bean
     * with zero values gives false, so the fetched config is kept in memory only and not saved.
     * Only the first two of these cases are logged, and only when debug logging is enabled.
     */
    private boolean isRemoteAllowed(Settings2 settings, PositionConfigBean bean) {
        boolean isKeyMatchReqId = false;
        if (bean.isBidStrategy() && (settings.getValues() == null || settings.getValues().size() == 0)) {
            isKeyMatchReqId = true;
        }
        boolean needUsePre = bean.isUsePreStg();
        boolean usePresetCache = bean.isUsePresetCache();
        boolean allowRequestRemote = !needUsePre && !isKeyMatchReqId && !usePresetCache;

        if (AdLogger3.isDebugEnabled() && !allowRequestRemote) {
            if (needUsePre) {
                String message = StringDecoder.decode("") + settings.getName() + StringDecoder.decode("");
                AdLogger3.log(StringDecoder.decode(""), message);
            } else if (isKeyMatchReqId) {
                String message = StringDecoder.decode("") + settings.getName() + StringDecoder.decode("");
                AdLogger3.log(StringDecoder.decode(""), message);
            }
        }
        return allowRequestRemote;
    }

    /**
     * Handles a config that arrived from the network or the preset pool. It first records the
     * position name and, when positive, the position type.
     */
    private void requestConfig(Settings2 settings, PositionConfigBean newConfig) {
        AdConfigCache2.addLoadedPositionId(settings.getName());
        if (newConfig.getAdPositionType() > 0) {
            AdPositionStore.record(newConfig.getAdPositionType());
        }
        PositionConfigBean cacheConfig = null;
        // The flag is reset because handleRequestError sets it on beans that may be reused.
        newConfig.setLocalCacheConfig(false);
        // A bean that asks for the pre-strategy is replaced by the stored config when one exists.
        // Otherwise the received bean is used as it is.
        if (newConfig.isUsePreStg()) {
            String message = StringDecoder.decode("") + settings.getName();
            AdLogger3.log(StringDecoder.decode(""), message);
            cacheConfig = AdConfigCache2.loadPositionConfig(settings.getName());
            if (cacheConfig != null) {
                if (AppCore.isDebugMode()) {
                    AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(cacheConfig));
                }
                cacheConfig.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }
        // Wraps the caller's callback so that a successful result is cached before it is
        // forwarded. When isRemoteAllowed is true, the config is saved persistently; otherwise it
        // goes to the memory cache only. A null bean is forwarded without caching.
        AdLogger adLogger = new AdLogger() {

            @Override
            public void onSuccess(PositionConfigBean pConfigBean) {
                if (pConfigBean != null) {
                    boolean isEcpm = ConfigRequester.checkBid(ConfigRequester.this, settings, pConfigBean);
                    if (isEcpm) {
                        AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + settings.getName() + StringDecoder.decode(""));
                        AdConfigCache2.savePositionConfig(settings.getName(), pConfigBean);
                    } else {
                        AdConfigCache2.putMemoryConfig(settings.getName(), pConfigBean);
                    }
                }
                if (settings.getConfig() != null) {
                    settings.getConfig().onSuccess(pConfigBean);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (settings.getConfig() != null) {
                    settings.getConfig().onFail(code, msg);
                }
            }
        };
        // dispatchResult stamps the product info onto the chosen bean before this wrapper's
        // onSuccess runs, so the cached bean already carries it.
        dispatchResult(settings, adLogger, cacheConfig != null ? cacheConfig : newConfig);
    }


    /**
     * Sends a usage report for algorithm-strategy beans even when there is no callback to notify.
     * A null or empty bean fails with -1. When the bean has no request IP, it borrows the current
     * request id. Its items are tagged with the settings title as product id and the settings name
     * as position id.
     */
    private void dispatchResult(Settings2 settings, AdLogger callback, PositionConfigBean fromFile) {
        if (fromFile != null && fromFile.isAlgStrategy()) {
            UsageCounter.getInstance().requestReport();
        }
        if (callback == null) {
            return;
        }
        if (fromFile == null || fromFile.isEmpty()) {
            callback.onFail(-1, StringDecoder.decode(""));
            return;
        }
        if (TextUtils.isEmpty(fromFile.getIp())) {
            fromFile.setIp(AdConfigManager.getInstance().getRequestId());
        }
        applyProductInfo(settings.getTitle(), settings.getName(), fromFile, fromFile.getAdConfig());
        applyProductInfo(settings.getTitle(), settings.getName(), fromFile, fromFile.getBidConfigs());

        callback.onSuccess(fromFile);
    }


    /**
     * Fetches the preload config. A response that parses to null and a network error both end in
     * onFail, the latter with the error's message.
     */
    public void loadPreLoadConfig(BidCallback<PreLoadBean> callback) {
        adConfigLoader.sendBeacon(
                (JSONObject jsonObject) -> {
                    PreLoadBean bean = JSON.parseObject(jsonObject.toString(), PreLoadBean.class);
                    if (bean != null) {
                        callback.onSuccess(bean);
                    } else {
                        callback.onFail(StringDecoder.decode(""));
                    }
                },
                error -> callback.onFail(error.getMessage())
        );
    }

    public void loadAdProdIdConfig(BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        adConfigLoader.sendHeartbeat(
                (JSONObject jsonObject) -> {
                    // A missing array gives onFail(null), the same as a network error, so callers
                    // cannot tell the two apart.
                    JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
                    if (array == null) {
                        callback.onFail(null);
                    } else {
                        List<AdProdID2PosAdIDBean> beans = JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class);
                        callback.onSuccess(beans);
                    }
                },
                error -> callback.onFail(null)
        );
    }

    /**
     * Checks the preset ad pool before going to the network. The listeners are built up front, so
     * a pool hit and a network response both go through requestConfig, and network errors go to
     * handleRequestError.
     */
    public void loadAdConfig(Settings2 settings) {

        Callbacks.ResponseListener<PositionConfigBean> responseListener = response -> requestConfig(settings, response);
        Callbacks.ErrorListener errorListener = error -> handleRequestError(settings, error);

        String message = StringDecoder.decode("");
        AdLogger3.log(StringDecoder.decode(""), message);
        PoolLookupResult lookup = AdPoolManager.getInstance().lookup(settings.getName(), settings.isEnabled());
        if (lookup.hit) {
            PositionConfigBean bean = lookup.getBean();
            if (bean != null) {
                message = StringDecoder.decode("") + settings.getName() + StringDecoder.decode("");
                AdLogger3.log(StringDecoder.decode(""), message);
                bean.setUseLocalStgReason(StringDecoder.decode(""));
                // Marking the bean as preset-cached makes isRemoteAllowed return false, so this
                // bean is stored in memory only and never saved persistently. A pool hit with a
                // null bean falls through to the network request.
                bean.setUsePresetCache(true);
                responseListener.onResponse(bean);
                return;
            }
        }
        adConfigLoader.requestAdConfig(settings, responseListener, errorListener);

    }

    /**
     * Fetches the high-eCPM pool configs. A network error reports its message to onFail, and a
     * successful response is normalized by handleHighEcpmResponse.
     */
    public void loadHighEcpmConfig(BidCallback<HighEcpmPositionConfigBean> callback) {
        adConfigLoader.uploadSessionInfo(
                (JSONObject response) -> handleHighEcpmResponse(callback, response),
                error -> callback.onFail(error.getMessage())
        );
    }

}
