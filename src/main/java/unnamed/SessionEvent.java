package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One finished app session: how long it lasted and how many sessions the day has had. */
public class SessionEvent {
    public final long durationMillis;
    public final int dailyCount;

    public SessionEvent(long durationMillis, int dailyCount) {
        this.durationMillis = durationMillis;
        this.dailyCount = dailyCount;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", durationMillis);
            json.put("dailyCount", dailyCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
