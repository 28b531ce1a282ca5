package unnamed;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoader2 {
    private static final int FLAG_64 = 64;

    private AdLoader adLoader;

    private Context context;

    private String cacheKey;

    private long lastLoadTime;

    private boolean cancelled;

    private AdChainNode chainHead;

    private int flagBits = 0;

    private AdLoader currentLoader = null;

    private AdCallback2 callback;

    private final String positionId2;

    private String vAdPosId;

    private AdLoader[] fetchLoaders() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderSelector.selectTopLoaders(positionId2, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            String decode = StringDecoder.decode("");
            String decode2 = StringDecoder.decode("");
            AdLogger3.log(decode, decode2 + loaders[0].getPlatformName() + StringDecoder.decode("") + loaders[0].getAdSourceId() + StringDecoder.decode("") + loaders[0].getAdType() + StringDecoder.decode("") + loaders[0].getCodeId() + StringDecoder.decode("") + loaders[0].getEcpm() + StringDecoder.decode("") + loaders[0].getState() + StringDecoder.decode("") + loaders[0].getErrorInfo() + StringDecoder.decode("") + cacheKey);
        }
        if (loaders != null && loaders[1] != null) {
            String decode3 = StringDecoder.decode("");
            String decode4 = StringDecoder.decode("");
            AdLogger3.log(decode3, decode4 + loaders[1].getPlatformName() + StringDecoder.decode("") + loaders[1].getAdSourceId() + StringDecoder.decode("") + loaders[1].getAdType() + StringDecoder.decode("") + loaders[1].getCodeId() + StringDecoder.decode("") + loaders[1].getEcpm() + StringDecoder.decode("") + loaders[1].getState() + StringDecoder.decode("") + loaders[1].getErrorInfo() + StringDecoder.decode("") + cacheKey);
        }
        String positionId = getPositionId();
        AdLoader createLoader = null;
        AdLoader createLoader2 = null;
        if (positionId != null) {
            createLoader = createLoader(positionId, cacheKey, 0);
            if (createLoader != null) {
                String decode5 = StringDecoder.decode("");
                String decode6 = StringDecoder.decode("");
                AdLogger3.log(decode5, decode6 + createLoader.getPlatformName() + StringDecoder.decode("") + createLoader.getAdSourceId() + StringDecoder.decode("") + createLoader.getAdType() + StringDecoder.decode("") + createLoader.getCodeId() + StringDecoder.decode("") + createLoader.getEcpm() + StringDecoder.decode("") + createLoader.getState() + StringDecoder.decode("") + createLoader.getErrorInfo() + StringDecoder.decode("") + cacheKey);
            }
            createLoader2 = createLoader(positionId, cacheKey, 1);
            if (createLoader2 != null) {
                String decode7 = StringDecoder.decode("");
                String decode8 = StringDecoder.decode("");
                AdLogger3.log(decode7, decode8 + createLoader2.getPlatformName() + StringDecoder.decode("") + createLoader2.getAdSourceId() + StringDecoder.decode("") + createLoader2.getAdType() + StringDecoder.decode("") + createLoader2.getCodeId() + StringDecoder.decode("") + createLoader2.getEcpm() + StringDecoder.decode("") + createLoader2.getState() + StringDecoder.decode("") + createLoader2.getErrorInfo() + StringDecoder.decode("") + cacheKey);
            }
        } else {
            createLoader2 = null;
        }
        // Merge the two extra loaders into the top two by eCPM
        AdLoader[] loaders2 = new AdLoader[2];
        loaders2[0] = loaders[0];
        loaders2[1] = loaders[1];
        if (loaders2[0] != null) {
            if (createLoader != null) {
                if (createLoader.getEcpm() >= loaders2[0].getEcpm()) {
                    loaders2[1] = loaders2[0];
                    loaders2[0] = createLoader;
                } else if (loaders2[1] == null || createLoader.getEcpm() >= loaders2[1].getEcpm()) {
                    loaders2[1] = createLoader;
                }
            }
        } else {
            loaders2[0] = createLoader;
        }
        if (loaders2[0] != null) {
            if (createLoader2 != null) {
                if (createLoader2.getEcpm() >= loaders2[0].getEcpm()) {
                    loaders2[1] = loaders2[0];
                    loaders2[0] = createLoader2;
                } else if (loaders2[1] == null || createLoader2.getEcpm() >= loaders2[1].getEcpm()) {
                    loaders2[1] = createLoader2;
                }
            }
        } else {
            loaders2[0] = createLoader2;
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return loaders2;
    }

    public static String getSourceName(AdLoader2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = instance.vAdPosId;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return str;
    }

    private boolean hasFlag(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = (flagBits & i) == i;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006873L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return z;
    }

    private void reportRequest(PositionConfigBean bean, int value) {
        long currentTimeMillis = System.currentTimeMillis();
        AdArticle article = new AdArticle();
        AdCallback2 cb = this.callback;
        if (cb != null) {
            article.setSourceId(cb.getCallbackName());
            article.setPositionId(this.positionId2);
            article.setCallbackName(this.callback.getCallbackName());
            article.setCallbackInfo(this.callback.getCallbackType());
        }
        if (bean == null) {
            bean = PositionConfigManager.getPositionConfig(this.positionId2);
        }
        if (bean != null) {
            article.setCpAdPosId(bean.getCpAdPosId());
            article.setVAdPosId(bean.getVAdPosId());
            article.setVadPosName(bean.getVadPosName());
            article.setAdPosName(bean.getAdPosName());
            article.setAdPositionType(bean.getAdPositionType());
            article.setAdPositionTypeName(bean.getAdPositionTypeName());
            String decode = StringDecoder.decode("");
            article.setDescription2(decode);
            article.setSummary(String.valueOf(value));
            String decode2 = StringDecoder.decode("");
            article.setSummary2(decode2);
            article.setLabel(bean.getStgId());
            article.setSignature(bean.getStgName());
            article.setTitle2(bean.getCrowdId());
            article.setNote2(bean.getModuleId());
            article.setModuleName(bean.getModuleName());
            article.setLimit(bean.getEcpmLimit());
            article.setCacheKey(this.cacheKey);
        }
        StatReporter.send(article, getRequestConfig(), 701, StringDecoder.decode(""));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
    }

    public static long getStartTime(AdLoader2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        long j = instance.lastLoadTime;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
        return j;
    }

    private void attachListener(PositionConfigBean bean) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loader = this.currentLoader;
        if (loader == null || this.chainHead == null) {
            String decode = StringDecoder.decode("");
            String decode2 = StringDecoder.decode("");
            AdLogger3.log(decode, decode2 + this.currentLoader + StringDecoder.decode("") + this.chainHead);
        } else {
            loader.bindChainNode(this.chainHead);
            if (this.currentLoader.getAdObject() != null) {
                AdLoader current = this.currentLoader;
                current.setPositionId(current.getAdObject().getPositionId());
            } else {
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006874L
        ){
            System.out.println(currentTimeMillis2+"");
        }
    }

    private void addFlag(int flag) {
        long currentTimeMillis = System.currentTimeMillis();
        this.flagBits = flag | this.flagBits;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1737538006873L
        ){
            System.out.println(currentTimeMillis2+"");
        }
    }

}
