/*
 * Returns the MD5 digest of a string as lowercase hex, using EncryptUtils.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 字符串的 MD5（小写十六进制），如设备 imei 的散列
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
