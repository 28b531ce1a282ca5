// Stand-in for the device-fingerprint SDK that DeviceInfo3 reads its ids from: no fingerprint service here, so it answers no ids.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoProvider {
    private static final DeviceInfoProvider instance = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance(Context context) { return instance; }
    public static DeviceInfoProvider getBasicInstance(Context context) { return instance; }
    public static boolean isSupported() { return false; }

    public String getPrimaryId() { return null; }
    public String getSecondaryId() { return null; }
    public String getTertiaryId() { return null; }
    public String getQuaternaryId() { return null; }
    public String getQuinaryId() { return null; }
    public String getSenaryId() { return null; }
    public String getSeptenaryId() { return null; }
    public String getOctonaryId() { return null; }
    public String getNonaryId() { return null; }
    public String getDecimalId() { return null; }
    public List<String> filterByList(List<String> list) { return new ArrayList<>(); }
    public boolean containsAnyOf(List<String> list) { return false; }
}
