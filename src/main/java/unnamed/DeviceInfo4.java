/*
 * Creates the SDK's shared Volley RequestQueue once and returns that same started queue on every
 * later call.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The one Volley request queue of the SDK's requests (over HttpURLConnection). */
public final class DeviceInfo4 {
    private static RequestQueue queue;

    private DeviceInfo4() {
    }

    /**
     * Synchronized, so first calls that race still build a single queue; only the first call's
     * context sets the cache directory.
     */
    public static synchronized RequestQueue createQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
