/*
 * Static facade that gets a DeviceInfoProvider for the given context and passes each identifier
 * query, list filter or support check on to it. The first two identifier getters get the provider
 * through getBasicInstance, and the others through getInstance. When the provider comes back null,
 * string and list results become null and boolean results become false. Callers therefore have to
 * handle a null identifier.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class DeviceInfo3 {

    /**
     * Uses getBasicInstance rather than getInstance, as getSecondaryId also does. Returns null
     * when no provider is available.
     */
    public static String getPrimaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getBasicInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getPrimaryId();
    }


    public static String getSecondaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getBasicInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getSecondaryId();
    }

    /**
     * From here on the getters get the provider through getInstance instead of getBasicInstance,
     * and a null provider still gives null.
     */
    public static String getTertiaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getTertiaryId();
    }

    public static String getQuaternaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getQuaternaryId();
    }

    public static String getQuinaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getQuinaryId();
    }

    public static String getSenaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getSenaryId();
    }

    public static String getSeptenaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getSeptenaryId();
    }

    public static String getOctonaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getOctonaryId();
    }

    public static String getNonaryId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getNonaryId();
    }

    public static String getDecimalId(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.getDecimalId();
    }

    /**
     * Returns the raw List produced by the provider's filterByList. With no provider the result is
     * null, not an empty list.
     */
    public static List filterByList(Context context, List<String> list){
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? null : mDeviceInfoBy.filterByList(list);
    }

    /**
     * A missing provider counts as no match, so the result is false.
     */
    public static boolean containsAnyOf(Context context, List<String> list) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? false : mDeviceInfoBy.containsAnyOf(list);
    }

    /**
     * The instance is fetched only as a null gate; the answer itself comes from the static
     * DeviceInfoProvider.isSupported. So a null provider gives false even if that static check
     * would return true.
     */
    public static boolean isSupported(Context context) {
        DeviceInfoProvider mDeviceInfoBy = DeviceInfoProvider.getInstance(context);
        return mDeviceInfoBy == null ? false : DeviceInfoProvider.isSupported();
    }

}
