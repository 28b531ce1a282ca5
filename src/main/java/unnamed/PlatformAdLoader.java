/*
 * Ad loader that never loads an ad. doLoad logs the position id, reports a load failure built from
 * position id, source id and platform, then calls the inherited loadNext. getSourceType always
 * reports ERROR, and onShow does nothing beyond its timing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

// Every method times itself and prints the elapsed milliseconds once a fixed threshold is passed.
public class PlatformAdLoader extends AdLoader {

    public AdRequest params;

    public String sourceId;

    public String platform;

    /**
     * configItem must be non-null, since its platform is read unconditionally. The platform
     * argument goes only to the superclass, while the field takes configItem's value.
     */
    public PlatformAdLoader(Context context, AdRequest params,
                            PositionConfigBean.PositionConfigItem configItem,
                            AdEventListener2 listener,
                            AdCallback2 callback, String platform) {
        super(context, params, configItem, listener, callback, platform);
        // Read before params is replaced, so a null request gives an empty sourceId rather than
        // anything from DefaultAdParams.
        this.sourceId = params != null ? params.getSourceId() : "";
        this.platform = configItem.getAdPlatform();
        // super received the original, possibly null, params; only this field and getParams see
        // the DefaultAdParams replacement.
        this.params = params == null ? new DefaultAdParams() : params;
    }

    @Override
    public void doLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.log(null, StringDecoder.decode("") + positionId);
        // The failure is reported before loadNext is called.
        reportLoadFailure(StringDecoder.decode("") + positionId + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + platform + StringDecoder.decode(""));
        loadNext();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006813L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdSourceType getSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Fixed value, regardless of params or platform.
        AdSourceType type = AdSourceType.ERROR;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006813L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public void onShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006813L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdRequest getParams() {
        long currentTimeMillis = System.currentTimeMillis();
        AdRequest value = params;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1737538006813L) {
            System.out.println(elapsed + "");
        }
        return value;
    }
}
