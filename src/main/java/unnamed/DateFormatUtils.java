/*
 * Formats dates and millisecond values as text, and compares times against a baseline parsed from
 * a decoded string. Every path gets its SimpleDateFormat from getFormatter, which caches one
 * ThreadLocal per pattern-plus-locale key, so each thread builds and reuses its own formatter.
 * formatWithLocale, formatDefaultPattern and formatWithPattern all end in formatDate, while
 * formatMillis, isAfterBaseline and isBeforeTime call getFormatter directly. A formatter that
 * cannot be built or a format call that throws IllegalArgumentException yields an empty string,
 * and a ParseException yields false.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

    public static final String fallbackPattern = StringDecoder.decode("");

    /**
     * 默认输出时间格式字符串。
     */
    public static final String defaultPattern = StringDecoder.decode("");

    /**
     * The key is the pattern joined to the locale's toString(). For example, "yyyy-MM-dd" with
     * Locale.US gives "yyyy-MM-dden_US", and a null locale adds "null". It is a plain HashMap, so
     * every read and write goes through the synchronized getFormatter.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * 格式化输出时间。
     *
     * @param date      日期。
     * @param pattern   格式字符串。
     * @param defLocale 地区。
     */
    public static String formatDate(Date date, String pattern, Locale defLocale) {
        long __startTime__ = System.currentTimeMillis();
        try {
            // A null or empty pattern falls back to defaultPattern before the cache lookup, so
            // both cases share one cache entry.
            String patternFinal = TextUtils.isEmpty(pattern) ? defaultPattern : pattern;

            String resultTime = "";
            SimpleDateFormat formatter = getFormatter(patternFinal, defLocale);
            // The formatter is null when SimpleDateFormat rejected the pattern in createFormat.
            if (formatter == null) {
                return "";
            }
            try {
                // If format throws IllegalArgumentException, resultTime keeps its initial empty
                // string.
                resultTime = formatter.format(date);
            } catch (IllegalArgumentException ignored) {
            }
            return resultTime;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 从缓存中取出SimpleDateFormat。
     *
     * @param pattern       格式字符串。
     * @param changeDefault 地区。
     */
    private static synchronized SimpleDateFormat getFormatter(String pattern, Locale changeDefault) {
        // Synchronizing on the class makes the lookup, the first get and the put one step, so two
        // threads cannot race on the HashMap.
        long __startTime__ = System.currentTimeMillis();
        try {
            ThreadLocal<SimpleDateFormat> dflocal = formatCache.get(pattern + changeDefault);

            if (dflocal == null) {
                // initialValue runs lazily, once for each thread, on that thread's first get().
                // Later threads using a cached entry therefore build their own SimpleDateFormat.
                dflocal = new ThreadLocal<SimpleDateFormat>() {
                    @Override
                    public SimpleDateFormat initialValue() {
                        long __startTime__ = System.currentTimeMillis();
                        try {
                            return createFormat();
                        } finally {
                            long elapsed = System.currentTimeMillis() - __startTime__;
                            if (elapsed > 1737538007039L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    }

                    public SimpleDateFormat createFormat() {
                        long __startTime__ = System.currentTimeMillis();
                        try {
                            SimpleDateFormat format1 = null;
                            try {
                                // A null locale falls back to Locale.getDefault(). A bad pattern
                                // throws inside the constructor, and the catch turns that into a
                                // null result.
                                format1 = changeDefault == null ?
                                        new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, changeDefault);
                            } catch (Exception ignored) {
                            }
                            return format1;
                        } finally {
                            long elapsed = System.currentTimeMillis() - __startTime__;
                            if (elapsed > 1737538007039L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    }
                };

                // This get() runs initialValue for the current thread. The entry is stored only
                // when a formatter was built, so an invalid pattern is never cached and is tried
                // again on every call.
                if (dflocal.get() != null) {
                    formatCache.put(pattern + changeDefault, dflocal);
                }
            }
            // For this thread, get() returns the instance already built above, or null when
            // construction failed.
            return dflocal.get();
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 格式化毫秒到时间字符串。
     *
     * @param millis         毫秒。
     * @param formatTemplate 格式化字符串模板。
     */
    public static String formatMillis(long millis, String formatTemplate) {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The locale is always Locale.getDefault(), so this method shares cache entries with
            // formatWithPattern for the same pattern.
            final SimpleDateFormat formatter =
                    getFormatter(TextUtils.isEmpty(formatTemplate) ? defaultPattern : formatTemplate, Locale.getDefault());
            if (null == formatter) {
                return "";
            }

            try {
                // DateFormat.format(Object) accepts the autoboxed Long as milliseconds since the
                // epoch.
                return formatter.format(millis);
            } catch (IllegalArgumentException e) {
                return "";
            }
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 使用日期和地区参数格式化输出时间。
     *
     * @param date      日期。
     * @param defLocale 地区。
     */
    public static String formatWithLocale(Date date, Locale defLocale) {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The locale is passed through unchanged, and createFormat turns a null locale into
            // the default locale.
            return formatDate(date, defaultPattern, defLocale);
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 使用默认格式化字符串判定时间是否在基准时间之后。
     *
     * @param date 日期。
     */
    public static boolean isAfterBaseline(Date date) {
        long __startTime__ = System.currentTimeMillis();
        try {
            SimpleDateFormat formatter = getFormatter(defaultPattern, Locale.getDefault());

            boolean isValidate;
            try {
                // The baseline is parsed with defaultPattern, and after() is strict, so a date
                // equal to the baseline returns false.
                isValidate = date.after(formatter.parse(StringDecoder.decode("")));
            } catch (ParseException e) {
                return false;
            }

            return isValidate;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 格式化输出时间。
     *
     * @param date 日期。
     */
    public static String formatDefaultPattern(final Date date) {
        long __startTime__ = System.currentTimeMillis();
        try {
            // The default locale is applied one level down, in formatWithPattern.
            return formatWithPattern(date, defaultPattern);
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 判定毫秒时间是否晚于基准时间。
     *
     * @param millis 毫秒。
     */
    public static boolean isBeforeTime(long millis) {
        long __startTime__ = System.currentTimeMillis();
        try {
            final SimpleDateFormat formatter = getFormatter(defaultPattern, Locale.getDefault());

            try {
                // The result is true only when the baseline is strictly earlier than millis. For
                // example, a baseline at 1000 ms with millis 1000 gives false, and with 1001 gives
                // true.
                Date baselineDate = formatter.parse(StringDecoder.decode(""));
                if (baselineDate != null) {
                    return (baselineDate.getTime() < millis);
                }
            } catch (ParseException ignored) {
            }

            return false;
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 使用日期和格式字符串输出时间。
     *
     * @param date          日期。
     * @param formatPattern 格式字符串。
     */
    public static String formatWithPattern(Date date, String formatPattern) {
        long __startTime__ = System.currentTimeMillis();
        try {
            // Locale.getDefault() is read on every call, so a change to the default locale selects
            // a different cache key.
            return formatDate(date, formatPattern, Locale.getDefault());
        } finally {
            long elapsed = System.currentTimeMillis() - __startTime__;
            if (elapsed > 1737538007040L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
