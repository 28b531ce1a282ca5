/*
 * One shared instance whose report call gets the EventTracker2 for the context and flushes it;
 * this class queues nothing itself.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * 需要即时送达的广告事件：已交给事件队列的这一条不等批量，立刻上传
 */
public class RealtimeReporter {

    private static final RealtimeReporter INSTANCE = new RealtimeReporter();

    public static RealtimeReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String eventName, JSONObject payload) {
        EventTracker2.getInstance(context).flush();
    }
}
