/*
 * Resolves the app's channel and version strings and caches each in a static field once it is
 * non-empty. Each getter first asks ApkUtils: the channel directly, the version through a metadata
 * lookup. If that yields nothing, it scans the installed APK's zip entries for a name with a given
 * prefix and takes the text after the first separator. The scan stores the matching entry name in
 * channelEntry or versionEntry, which stays null until a scan has run, so the scan is skipped on
 * later calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInfo {
    private static final String channelPrefix = StringDecoder.decode("");
    private static final String versionPrefix = StringDecoder.decode("");
    public static String defaultText = StringDecoder.decode("");

    /**
     * Null means no scan has run yet; after a scan this holds the last matching entry name, or ""
     * if nothing matched or the APK could not be read.
     */
    private static String channelEntry;
    private static String versionEntry;

    /**
     * An empty value counts as unset, so every call repeats the lookup until a non-empty channel
     * is found.
     */
    private static String cachedChannel;

    private static int cacheIndex = -1;

    private static String cachedVersion;

    /**
     * Reads the APK at sourceDir and visits every entry; when several names match the prefix, the
     * last one visited wins.
     */
    private static synchronized void scanChannelEntry(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String preStr = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(preStr)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) try {
                zipfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This runs in finally, so it also applies after an IOException, and getChannel's
            // split never sees null.
            if (null == channelEntry) channelEntry = "";
        }
    }

    /**
     * 读取apk文件里匹配前缀的条目名
     */
    public static String getVersionEntry(Context context) {
        String apkPath = context.getApplicationInfo().sourceDir;
        String preStr = StringDecoder.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(preStr)) {
                    versionEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) try {
                zipfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This runs even after an IOException, so the method never returns null and
            // getVersion's split is safe.
            if (null == versionEntry) versionEntry = "";
        }
        return versionEntry;
    }

    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        cachedChannel = ApkUtils.getChannel(context);
        Logger INSTANCE = Logger.INSTANCE;
        INSTANCE.debug(StringDecoder.decode(""), StringDecoder.decode("") + cachedChannel);
        if (TextUtils.isEmpty(cachedChannel)) {
            // The scan is attempted at most once, because scanChannelEntry always leaves
            // channelEntry non-null.
            if (null == channelEntry) scanChannelEntry(context);
            // The limit of 2 keeps the rest of the name together; for a name of the form A,
            // separator, B, separator, C, arr[1] is B, separator, C.
            String[] arr = channelEntry.split(StringDecoder.decode(""), 2);
            if (arr.length >= 2) {
                cachedChannel = arr[1];
            }

            if (TextUtils.isEmpty(cachedChannel)) {
                // defaultText is public and non-final, so assigning it before the first call
                // changes this fallback.
                cachedChannel = defaultText;
            }
            INSTANCE.debug(StringDecoder.decode(""), StringDecoder.decode("") + cachedChannel);
        }
        return cachedChannel;
    }

    /**
     * 获取apk的版本号
     */
    public static String getVersion(Context context) {
        if (!TextUtils.isEmpty(cachedVersion)) {
            return cachedVersion;
        }
        cachedVersion = ApkUtils.getMetaData(context, StringDecoder.decode(""));
        if (TextUtils.isEmpty(cachedVersion)) {
            // This is called only for its side effect of filling versionEntry; the return value is
            // not used.
            if (null == versionEntry) getVersionEntry(context);
            try {
                String[] arr = versionEntry.split(StringDecoder.decode(""), 2);
                if (arr.length >= 2) {
                    cachedVersion = arr[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                cachedVersion = StringDecoder.decode("");
            }
        }
        return cachedVersion;
    }

}
