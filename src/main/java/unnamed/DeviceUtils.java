package unnamed;

import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Device values of the SDK's statistics: the screen in its natural orientation, the Android id, and JSON merging. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Puts every value of {@code from} into {@code into}. */
    public static void mergeJson(JSONObject from, JSONObject into) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.get(key));
            } catch (JSONException e) {
                // a key and value read from a JSON object are valid in another
                throw new IllegalStateException(e);
            }
        }
    }

    /** The width of the screen held upright: a display turned a quarter has its width and height swapped. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? width : height;
    }

    public static String getAndroidId() {
        return DeviceInfo2.getAndroidId(AppCore.getApplication());
    }
}
