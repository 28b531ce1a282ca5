/*
 * Static helpers that find the installed APK through the Context's ApplicationInfo.sourceDir and
 * pass that file to ApkFileReader to read either channel info or a string metadata map. getChannel
 * calls getChannelOrDefault, which calls getChannelInfo, which calls getApkPath and then
 * ApkFileReader.readChannelInfo; getMetaData follows the same path through readMetaDataMap and
 * readMetaDataMap. A missing path or a null reader result turns into a null (or the caller's
 * default) at each level instead of an exception. Every method times itself with currentTimeMillis
 * and prints the elapsed milliseconds only past a fixed threshold; the timing never changes a
 * result. There is no shared state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

/**
 * ApkUtils 类用于获取 APK 文件的渠道信息和元数据。
 */
public final class ApkUtils {

    // 私有构造函数，防止实例化
    private ApkUtils() {
    }

    /**
     * 获取 APK 文件的渠道。
     *
     * @param context 应用上下文。
     * @return APK 文件的渠道，如果不存在则返回 null。
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {

        // Each method here follows the same timing pattern: read currentTimeMillis on entry and
        // before each return, and print the difference only if it exceeds the fixed constant.
        long s0 = System.currentTimeMillis();

        // Passing null as the default makes this return null whenever getChannelInfo yields
        // nothing, so callers must handle a null channel.
        String res = getChannelOrDefault(context, null);

        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538008622L) {
            System.out.println(took + "ms)");
        }


        return res;
    }

    /**
     * 读取 APK 文件的元数据映射。
     *
     * @param context 应用上下文。
     * @return 元数据映射，如果不存在则返回 null。
     */
    @Nullable
    public static Map<String, String> readMetaDataMap(@NonNull Context context) {

        long s0 = System.currentTimeMillis();

        // 获取 APK 路径
        final String sourceDir = getApkPath(context);
        // 如果路径为空，返回 null
        if (TextUtils.isEmpty(sourceDir)) {

            long start = System.currentTimeMillis();

            long took = start - s0;
            // 如果耗时过长，打印耗时
            if (took > 1737538008622L) {
                System.out.println(took + "ms)");
            }


            return null;
        }
        // Whatever ApkFileReader returns for the file, null included, is passed straight back to
        // the caller.
        Map<String, String> res =  ApkFileReader.readMetaDataMap(new File(sourceDir));

        long start1 = System.currentTimeMillis();

        long took1 = start1 - s0;
        // 如果耗时过长，打印耗时
        if (took1 > 1737538008622L) {
            System.out.println(took1 + "ms)");
        }


        return res;
    }

    /**
     * 获取 APK 文件的渠道信息。
     *
     * @param context 应用上下文。
     * @return 渠道信息对象，如果不存在则返回 null。
     */
    @Nullable
    public static ChannelInfo2 getChannelInfo(@NonNull Context context) {

        long s0 = System.currentTimeMillis();
        // 获取 APK 路径
        final String sourceDir = getApkPath(context);
        // As in readMetaDataMap, an empty or null path ends here with null, so ApkFileReader is
        // only ever given a non-empty path.
        if (TextUtils.isEmpty(sourceDir)) {

            long start = System.currentTimeMillis();

            long took = start - s0;
            // 如果耗时过长，打印耗时
            if (took > 1737538008622L) {
                System.out.println(took + "ms)");
            }
            return null;
        }

        // The reader's ChannelInfo2 is returned as is, and its getChannel value is read only in
        // getChannelOrDefault.
        ChannelInfo2  res = ApkFileReader.readChannelInfo(new File(sourceDir));

        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538008622L) {
            System.out.println(took + "ms)");
        }

        return res;
    }

    /**
     * 获取 APK 文件的渠道，如果不存在则返回默认值。
     *
     * @param context 应用上下文。
     * @param defaultValue 默认值。
     * @return APK 文件的渠道，如果不存在则返回默认值。
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultValue) {

        long start= System.currentTimeMillis();



        // 获取渠道信息
        ChannelInfo2 channelInfo = getChannelInfo(context);
        // channelInfo is null when the APK path is missing or the reader finds no channel info;
        // both cases return defaultValue. A non-null ChannelInfo2 returns its getChannel value
        // even if that value is null.
        if (channelInfo == null) {

            long start2= System.currentTimeMillis();

            long took = start2 - start;
            // 如果耗时过长，打印耗时
            if (took > 1737538008622L) {
                System.out.println(took + "ms)");
            }

            return defaultValue;
        }
        // 如果渠道信息不为空，返回渠道信息
        String res = channelInfo.getChannel();

        long start2= System.currentTimeMillis();

        long took = start2 - start;
        // 如果耗时过长，打印耗时
        if (took > 1737538008622L) {
            System.out.println(took + "ms)");
        }


        return res;
    }

    /**
     * 获取 APK 文件的元数据。
     *
     * @param context 应用上下文。
     * @param key 元数据的键。
     * @return 元数据的值，如果不存在则返回 null。
     */
    @Nullable
    public static String getMetaData(@NonNull Context context, @NonNull String key) {

        long start= System.currentTimeMillis();

        // 读取 APK 元数据映射
        Map<String, String> metaDataMap = readMetaDataMap(context);
        // A null map means the path was missing or the reader found nothing. A map that lacks key
        // also gives null through Map.get, so callers cannot tell the two cases apart.
        if (metaDataMap == null) {

            long start2= System.currentTimeMillis();

            long took = start2 - start;
            // 如果耗时过长，打印耗时
            if (took > 1737538008622L) {
                System.out.println(took + "ms)");
            }
            return null;
        }
        // 返回指定键的元数据值

        String res = metaDataMap.get(key);

        long start2= System.currentTimeMillis();

        long took = start2 - start;
        // 如果耗时过长，打印耗时
        if (took > 1737538008622L) {
            System.out.println(took + "ms)");
        }

        return res;
    }

    /**
     * 获取 APK 文件的路径。
     *
     * @param context 应用上下文。
     * @return APK 文件的路径，如果不存在则返回 null。
     */
    @Nullable
    private static String getApkPath(@NonNull Context context) {

        long s0 = System.currentTimeMillis();

        // Any Throwable from getApplicationInfo or from reading sourceDir is swallowed, and
        // control falls through to the timing code and the final return null.
        try {
            // 获取应用程序信息
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            // 获取 APK 路径
            String resu = applicationInfo != null ? applicationInfo.sourceDir : null;
            long start = System.currentTimeMillis();

            long took = start - s0;
            // 如果耗时过长，打印耗时
            if (took > 1737538008622L) {
                System.out.println(took + "ms)");
            }

            // Can still be null when getApplicationInfo returns null or sourceDir is unset;
            // callers check for that with TextUtils.isEmpty.
            return resu;
        } catch (Throwable ignored) {

        }
        long start = System.currentTimeMillis();

        long took = start - s0;
        // 如果耗时过长，打印耗时
        if (took > 1737538008622L) {
            System.out.println(took + "ms)");
        }


        // Reached only after an exception was caught in the try block.
        return null;
    }

}
