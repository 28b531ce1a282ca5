/*
 * Keeps custom bid-report tags in one shared map. Callers fill the map through getConfigMap, and
 * applyConfig copies each entry into a JSON object, replacing any same key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 竞价上报的自定义标签：有标签时随全局配置请求一起发给服务端
 */
public final class BidReporter {

    public static final BidReporter INSTANCE = new BidReporter();

    /**
     * Being a ConcurrentHashMap, it accepts neither null keys nor null values.
     */
    private final Map<String, String> configMap = new ConcurrentHashMap<>();

    private BidReporter() {
    }

    public boolean isReady() {
        return !configMap.isEmpty();
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    public void applyConfig(JSONObject json) throws JSONException {
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
    }
}
