/*
 * A part's file name is the path plus a dot and the index; for example, a/b.mp4 with index 3 gives
 * a/b.mp4.3.
 */
package unnamed;

/**
 * 分片文件名称
 */
public final class PartNameUtils {

    private PartNameUtils() {
    }

    /**
     * 分片文件名称：原始路径后接分片序号
     */
    public static String buildPartFileName(final String pathName, final int partIndex) {
        return pathName + "." + partIndex;
    }
}
