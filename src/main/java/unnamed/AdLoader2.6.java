package unnamed;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AdLoader2 {

    // Bit flags
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_4 = 16;
    private static final int FLAG_BIT_3 = 8;
    private static final int FLAG_BIT_2 = 4;
    private static final int FLAG_BIT_6 = 64;
    private static final int FLAG_BIT_8 = 256;
    private static final int FLAG_BIT_5 = 32;
    private static final int FLAG_BIT_0 = 1;

    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode("");

    private static final AdConfigHelper configHelper = new AdConfigHelper();

    public String adPositionId;

    private String ADVID;

    private long loadTimestamp;
    private List<AdEventListener2> listeners = new CopyOnWriteArrayList<>();
    private final String adPositionTypeName;

    public static class LoadFailureCallback implements AdLogger {
        private final String eventName;
        private final AdLoader2 owner;

        public LoadFailureCallback(AdLoader2 y, String s) {
            eventName = s;
            owner = y;
        }

        private void onAdPositionFailed(PositionConfigBean bean) {
            long currentTimeMillis = System.currentTimeMillis();
            owner.appendLog(bean.getAdPosName());
            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner)
                        .onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006872L) {
                System.out.println(abc + "");
            }
        }

        private void onLoadFailed() {
            long currentTimeMillis = System.currentTimeMillis();
            if (owner.isOpened()) {
                AdLogger3.log(AdLoader2.getLogTag(owner),
                        StringDecoder.decode(""));
                owner.requestLoad(eventName);
            }
            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner)
                        .onAdFailed(StringDecoder.decode("")
                        + AdLoader2.getPositionKey(owner) + StringDecoder.decode("")
                        + AdLoader2.getPositionId(owner)
                        + StringDecoder.decode(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006872L) {
                System.out.println(abc + "");
            }
        }

        private void onFailedWithMessage(String s) {
            long currentTimeMillis = System.currentTimeMillis();
            owner.appendLog(s);
            if (AdLoader2.getCallback(owner) != null) {
                AdLoader2.getCallback(owner).onAdFailed(s);
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006872L) {
                System.out.println(abc + "");
            }
        }
    }

    public static final class TimedManagerWrapper {
        private final AdLoader2 owner;

        public TimedManagerWrapper(AdLoader2 y) {
            owner = y;
        }

        public static boolean isReady() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = AdLoader2.getHelper().hasEntries();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
            return z;
        }

        public static void applyConfig(JSONObject object) {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getHelper().writeTo(object);
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public static Map<String, String> getConfigMap() {
            long currentTimeMillis = System.currentTimeMillis();
            Map<String, String> map = AdLoader2.getHelper().getEntries();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
            return map;
        }

        public void destroy() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getEventTracker(owner).markHasAd();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public void addListener(PriceCalculator.PlatformConfig config) {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getEventTracker(owner).onSourceUpdate(config);
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public void reportPrice(double d, String s, String s1) {
            long currentTimeMillis = System.currentTimeMillis();
            Article q = owner.getSourceByKey(s1).getConfig();
            if (q != null) {
                q.setFactor(d);
                q.setRate(d);
                q.setSubtitle2(s);
                q.setKeyword(s);
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public void refresh() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoader2.getEventTracker(owner).markNoAd();
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
        }

        public boolean isEnabled() {
            long currentTimeMillis = System.currentTimeMillis();
            boolean z = AdLoader2.isReady(owner);
            long currentTimeMillis2 = System.currentTimeMillis();
            long abc = currentTimeMillis2 - currentTimeMillis;
            if (abc > 1737538006870L) {
                System.out.println(abc + "");
            }
            return z;
        }
    }
}
