/*
 * Holds the fixed coordinates of one slice of a file split into partCount parts: its index, its
 * length, the whole file's length and its start and end offsets. The predicates classify where the
 * slice sits, and getPartFileName derives the slice's file name from its index.
 */
package unnamed;

public class FilePart {
    public final int partIndex;
    public final int partCount;
    public final long partByteLength;
    public final long fileByteLength;
    public final long start;
    public final long end;

    public FilePart(int partIndex, int partCount,
                    long partByteLength, long fileByteLength,
                    long start, long end) {
        this.partIndex = partIndex;
        this.partCount = partCount;
        this.partByteLength = partByteLength;
        this.fileByteLength = fileByteLength;
        this.start = start;
        this.end = end;
    }

    /**
     * 判断是否为首分片
     *
     * @return boolean
     */
    public boolean isFirstPart() {
        // Indexes are zero-based, so the first slice is index 0.
        return partIndex == 0;
    }

    public boolean isSinglePart() {
        return partCount == 1;
    }

    /**
     * 判断是否为末分片
     *
     * @return boolean
     */
    public boolean isLastPart() {
        // For example, index 2 of 3 is last; a single part (index 0 of 1) is both first and last.
        return partIndex + 1 == partCount;
    }

    /**
     * 判断是否有分片
     *
     * @return boolean
     */
    public boolean hasParts() {
        // A count of 0 means the file is treated as not split.
        return partCount != 0;
    }

    /**
     * 获取分片名称
     *
     * @param pathName 原始路径
     * @return 分片文件名称
     */
    public String getPartFileName(final String pathName) {
        // The name depends only on the path and the index, so equal indexes produce equal names.
        return PartNameUtils.buildPartFileName(pathName, partIndex);
    }

}
