/*
 * Appends the current time, formatted by one shared SimpleDateFormat, to a prefix.
 */
package unnamed;

import java.text.SimpleDateFormat;

/**
 * 时间戳工具类
 */
public class TimestampHelper {
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat(StringDecoder.decode(""));

    /**
     * 在字符串后附加格式化后的当前时间
     * @param logPrefix 前缀内容
     * @return 前缀加上格式化时间的字符串
     */
    public static String appendTimestamp(String logPrefix) {
        long currentMillis = System.currentTimeMillis();
        // DateFormat formats a Long as epoch milliseconds. A null prefix becomes the text null.
        return logPrefix + dateFormat.format(currentMillis);
    }
}
