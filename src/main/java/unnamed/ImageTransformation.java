/*
 * Declares one hook that feeds a transformation into a MessageDigest for a disk cache key.
 */
package unnamed;

import java.security.MessageDigest;

public interface ImageTransformation {
    void updateDiskCacheKey(MessageDigest messageDigest);
}
