package unnamed;

import org.json.JSONObject;

/** Where the statistics store hands a batch of stored events to be uploaded. */
public interface StatReportCallback {

    String getCacheKey();

    void fetchData(JSONObject batch);
}
