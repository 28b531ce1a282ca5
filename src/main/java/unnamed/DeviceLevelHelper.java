/*
 * Sorts the device into one of four levels and checks whether its brand or manufacturer matches a
 * keyword list. getDeviceLevel tries three checks in order: a ROM version read from the first
 * output line of a shell command, a digit taken from Build.DISPLAY, and the SDK level. The first
 * level found is kept in a static cache, so later calls neither run the command nor read Build
 * again. Brand and manufacturer are lowercased before substring matching.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceLevelHelper {

    /**
     * 设备等级
     */
    public static class DeviceLevel {
        //rom版本不低于4
        public static final int LEVEL_ONE = 1;
        //Build.DISPLAY版本不低于4
        public static final int LEVEL_TWO = 2;
        //android L版本及以上
        public static final int LEVEL_THREE = 3;
        //其余
        public static final int LEVEL_FOUR = 4;
    }

    /**
     * Matched as substrings against the lowercased brand and manufacturer, so a keyword with
     * uppercase letters can never match.
     */
    private static final String[] vendorKeywords = {StringDecoder.decode("")};

    /**
     * Null until getDeviceLevel first finishes; after that it holds a value from 1 to 4 for the
     * life of the process.
     */
    private static Integer cachedLevel;

    /**
     * Returned by getBrand and getManufacturer when the Build value is empty or reading it throws.
     */
    private static final String fallbackName = StringDecoder.decode("");

    /**
     * 解析版本号对应的Integer值 字符串格式不对 返回0
     *
     * @param v version string
     * @return the concrete value of version
     */
    public static int parseVersionDigits(String v) {
        // The pattern is compiled on every call and must match the whole string, not just a
        // prefix. Any non-match returns 0 rather than throwing.
        Pattern pattern = Pattern.compile(StringDecoder.decode(""));
        Matcher isNum = pattern.matcher(v);
        if (isNum.matches()) {
            return Integer.parseInt(v);
        } else {
            return 0;
        }
    }

    /**
     * 依次验证3个条件，返回第一个满足的条件对应的等级，都不满足则为最低等级
     * 1.rom版本
     * 2.Build.DISPLAY版本
     * 3.Android版本
     *
     * @return 设备等级Integer
     */
    public static int getDeviceLevel() {
        //优先级最高
        if (cachedLevel != null) {
            // Example: a shell line of "3" fails the ROM check, a Build.DISPLAY that yields 5
            // passes the second check, and the cached level becomes 2 even on an SDK 21 device.
            return cachedLevel;
        }
        //rom版本4及以上
        if (hasHighRomVersion()) {
            cachedLevel = DeviceLevel.LEVEL_ONE;
            return cachedLevel;
        }
        //Build.DISPLAY版本4及以上
        if (isHighEndLevel()) {
            cachedLevel = DeviceLevel.LEVEL_TWO;
            return cachedLevel;
        }
        //Android 5.0及以上
        if (isLollipopOrLater()) {
            // LOLLIPOP is API level 21.
            cachedLevel = DeviceLevel.LEVEL_THREE;
            return cachedLevel;
        }
        cachedLevel = DeviceLevel.LEVEL_FOUR;
        return cachedLevel;
    }

    /**
     * Returns only the first line of the command's standard output. It returns null if the process
     * cannot start, prints nothing, or reading fails. Nothing caches this output, so each caller
     * runs the command again.
     */
    private static String runShellFirstLine() {
        Process process;
        BufferedReader in = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            in = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = in.readLine();
            in.close();
            return line;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Catches any Throwable, so a failing Build read yields fallbackName instead of propagating.
     */
    private static String getManufacturer() {
        try {
            String manufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase();
            }
        } catch (Throwable e) {
        }
        return fallbackName;
    }

    /**
     * Output of "4" gives 4, while empty or non-numeric output gives 0 after the stack trace is
     * printed.
     */
    public static int getRomVersion() {
        String str = runShellFirstLine();
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static boolean isHighEndLevel() {
        return getDisplayVersion() >= 4;
    }

    public static boolean isTargetVendor() {
        return containsAnyKeyword(getBrand(), getManufacturer(), vendorKeywords);
    }

    private static String getBrand() {
        try {
            String brand = android.os.Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                return brand.toLowerCase();
            }
        } catch (Throwable e) {
        }
        return fallbackName;
    }

    /**
     * Stops at the first hit; an empty keyword array returns false.
     */
    private static boolean containsAnyKeyword(String brand, String manufacturer, String... keywords) {
        boolean result = false;
        for (String keyword : keywords) {
            if (brand.contains(keyword) || manufacturer.contains(keyword)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * rom版本高
     *
     * @return rom版本是否不低于4
     */
    private static boolean hasHighRomVersion() {
        // Repeats getRomVersion's command and parsing rather than calling it. A value of 4 or more
        // returns true; empty, unparsable or lower output returns false.
        String str = runShellFirstLine();
        int romVersion = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                romVersion = Integer.parseInt(str);
                if (romVersion >= 4) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Build.DISPLAY is only inspected when it contains a decoded marker. The code then strips two
     * decoded regex patterns and all spaces, and passes only the first remaining character on, so
     * a remaining "12" is read from "1" alone. Every other case gives 0.
     */
    public static int getDisplayVersion() {
        String displayVersion = Build.DISPLAY;
        int displayVersionCode = 0;
        if (!TextUtils.isEmpty(displayVersion)) {
            if (displayVersion.contains(StringDecoder.decode(""))) {
                displayVersionCode = parseVersionDigits(displayVersion.replaceAll(StringDecoder.decode(""), "").replaceAll(StringDecoder.decode(""), "").replaceAll(" ", "").substring(0, 1));
            }
        }
        return displayVersionCode;
    }
}
