package unnamed;

/** Names of the media the picker saves: the time of saving, then the given ending. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String getDefaultName(String suffix) {
        return DateFormatUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd_HHmmssSSS") + suffix;
    }
}
