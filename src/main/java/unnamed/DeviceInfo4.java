package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The one Volley request queue of the SDK's requests. */
public final class DeviceInfo4 {
    private static RequestQueue queue;

    private DeviceInfo4() {
    }

    public static synchronized RequestQueue createQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
