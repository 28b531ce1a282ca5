/*
 * Finds the app's channel string and caches it in a static field. getChannel returns a non-empty
 * cached value first, then tries ApkUtils, and only if that is empty scans the installed APK for
 * an entry whose name starts with entryPrefix, splits that name and keeps the second piece if it
 * parses as an int. The matched entry name is cached separately, so later calls skip the zip scan
 * even when the channel came out empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道读取器
 */
public class ChannelReader {

    /**
     * Public, so other code can preset it; any non-empty value here makes getChannel return at
     * once.
     */
    public static String channel;
    /**
     * Null until the first scan; the scan leaves it empty when no entry matches or the APK cannot
     * be read.
     */
    private static String channelEntryName;
    private static final String entryPrefix = StringDecoder.decode("");

    public static String getChannel(Context context) {
        long start = System.currentTimeMillis();
        String channel = "";

        if (!TextUtils.isEmpty(ChannelReader.channel)) {
            channel = ChannelReader.channel;
            long time = System.currentTimeMillis()  - start;
            if (time > 1737538006920L){
                System.out.println(time  + "");
            }
            return channel;
        }

        String channelfromAndroidManifest =  ApkUtils.getChannel(context);


        //1.优先使用ApkUtils取得的渠道值
        if (TextUtils.isEmpty(channelfromAndroidManifest)) {
            //2.从entryName中取得渠道信息
            if (channelEntryName == null) {
                loadChannelEntryName(context);
            }
            // String.split treats the decoded separator as a regular expression; an empty
            // channelEntryName yields a single part, so the channel stays empty.
            String[] parts = channelEntryName.split(StringDecoder.decode(""));

            channel = "";
            if (parts.length >= 2) {
                channel = parts[1];
            }

            // Keeps only values that fit an int, e.g. "42" stays, while "abc", "" or "99999999999"
            // become empty.
            try {
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        } else {
            channel = channelfromAndroidManifest;
        }


        // An empty result is cached too, but the isEmpty check above lets the next call ask
        // ApkUtils again.
        ChannelReader.channel = channel;
        long time = System.currentTimeMillis()  - start;
        if (time > 1737538006920L){
            System.out.println(time  + "");
        }
        return channel;
    }

    /**
     * 遍历apk的zip条目获取channel entry
     */
    private static synchronized void loadChannelEntryName(Context context) {
        long start = System.currentTimeMillis();
        String sourceDir = context.getApplicationInfo().sourceDir;

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();
                // Every entry is visited, so if several names match, the last one in the zip's
                // order wins.
                if (entryName.startsWith(entryPrefix)) {
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (channelEntryName == null) {
                channelEntryName = "";
            }
            long time = System.currentTimeMillis()  - start;
            if (time > 1737538006920L){
                System.out.println(time  + "");
            }
        }
    }

}
