/*
 * Makes a random 32-character hex id by dropping the four hyphens from a random UUID string.
 */
package unnamed;

import java.util.UUID;

/**
 * 为每次广告请求生成唯一的请求编号
 */
public class AdRequestIdUtil {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
