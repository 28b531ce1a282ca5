package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MiscUtils - 杂类工具
 */
public class MiscUtils {

    /**
     * 统计正则匹配次数
     *
     * @param text 待匹配的字符串
     * @return int
     */
    public static int countMatches(String text) {
        Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(text);
        int count = 0;
        while (matcher.find()) count++;
        return count;
    }

    /**
     * 创建着色滤镜
     */
    public static ColorFilter createTintFilter(Context context, int color) {
        return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, color), BlendModeCompat.SRC_ATOP);
    }

    /**
     * 检查字符串非空
     *
     * @param value 待判断的字符串
     * @return 若 value 不为 null 且长度不为 0 时返回 true
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * 检查数组非空
     *
     * @param value 整型数组
     * @return 若 value 不为 null 且数组长度不为 0 时返回 true
     */
    public static boolean hasElements(int[] value) {
        return value != null && value.length > 0;
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }
}
