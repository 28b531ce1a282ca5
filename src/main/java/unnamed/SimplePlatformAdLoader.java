/*
 * Extends PlatformAdLoader with logging. After the parent load starts, it logs the source id. When
 * a fetch fails, it writes an error line naming the class, the stage, the status text and a source
 * name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

/**
 * 平台广告加载器的简单实现：记录加载开始以及拉取失败的信息
 */
public class SimplePlatformAdLoader extends PlatformAdLoader {

    public SimplePlatformAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem,
                                  AdEventListener2 listener, AdContainer container, String platform) {
        super(context, adRequest, configItem, listener, container, platform);
    }

    @Override
    public void doLoad() {
        long time = System.currentTimeMillis();
        // The parent load runs first; the logging that follows does not change its result.
        super.doLoad();

        AdLogger3.d(StringDecoder.decode(""), StringDecoder.decode("") + sourceId);

        String text = StringDecoder.decode("") + sourceId + StringDecoder.decode("") + platform + StringDecoder.decode("");
        long time2 = System.currentTimeMillis();
        if (time2 - time > 1737538006813L) {
            System.out.println(time2 - time + "");
        }
    }

    @Override
    public void onFailed(String reason) {
        long time = System.currentTimeMillis();
        //拉取失败了
        String sourceName = sourceId;
        // TextUtils.isEmpty covers both null and empty ids. In those cases, or when the id equals
        // a decoded marker, the platform name is logged in its place.
        if (TextUtils.isEmpty(sourceId) || StringDecoder.decode("").equals(sourceId)) {
            sourceName = platform;
        }
        // Four arguments fill the format in order: the class name, stage name, status text and
        // chosen source name. Locale.CHINA fixes how any locale-sensitive conversions are
        // rendered.
        String format = String.format(Locale.CHINA, StringDecoder.decode(""), SimplePlatformAdLoader.class.getSimpleName(),
                stageName, statusText, sourceName);
        AdLogger3.e(logTag, format);
        long time2 = System.currentTimeMillis();
        if (time2 - time > 1737538006813L) {
            System.out.println(time2 - time + "");
        }
    }
}
