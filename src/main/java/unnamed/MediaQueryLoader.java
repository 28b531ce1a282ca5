/*
 * Defines the shared base for loaders that read media from the MediaStore Files table, either as
 * folder lists or as pages of items for a bucket. Subclasses supply the projection, selection,
 * sort order, per-bucket selection and the mapping from a cursor row to a LocalMedia, and they
 * report results through the callback types. The base holds the Context and the SelectionConfig
 * that every query reads. It builds a mime-type selection fragment and size and duration limit
 * clauses from that config.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class MediaQueryLoader {
    private final Context context;
    /**
     * Page size, in rows, that is shared with subclasses: 60.
     */
    public static final int PAGE_SIZE = 60;
    public static final String PREFIX_IMAGE = StringDecoder.decode("");
    public static final String SEPARATOR = StringDecoder.decode("");

    public static final String PREFIX_VIDEO =
            StringDecoder.decode("");


    public static final String PREFIX_ALL =
            StringDecoder.decode("");
    public static final String PREFIX_FOLDER = StringDecoder.decode("");
    public static final String PREFIX_AUDIO = StringDecoder.decode("");
    public static final String PREFIX_BUCKET = StringDecoder.decode("");

    public static final String PAGE_LIMIT_MARKER = StringDecoder.decode("");
    public static final String PREFIX_NAME = StringDecoder.decode("");

    public static final String TAG = MediaQueryLoader.class.getSimpleName();
    /**
     * Content URI of the MediaStore Files table for the volume named by the decoded string; the
     * one table covers images, video and audio.
     */
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri(StringDecoder.decode(""));
    public final SelectionConfig queryConfig;
    /**
     * Column set of twelve entries, used by queries that are not limited to images.
     */
    public static final String[] FILE_PROJECTION = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),

            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    /**
     * Image-oriented column set of thirteen entries, one more than FILE_PROJECTION.
     */
    public static final String[] IMAGE_PROJECTION = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};

    public MediaQueryLoader(Context context, SelectionConfig config) {
        this.context = context;
        queryConfig = config;
    }

    /**
     * Loads every folder and delivers the list through the callback.
     */
    public abstract void loadAllFolders(FolderListCallback<LocalMediaFolder> callback);

    /**
     * Loads one page of media for a bucket; the page number and offset together position the
     * query.
     */
    public abstract void queryMediaPage(long bucketId, int page, int offset, MediaPageCallback<LocalMedia> callback);

    public abstract String getSelection();

    public abstract String getSortOrder();

    public abstract String getBucketSelection(long bucketId);

    public abstract void loadFolders(FolderCallback<LocalMediaFolder> callback);

    /**
     * Turns the cursor's current row into a LocalMedia; the flag says whether duration should be
     * read as well.
     */
    public abstract LocalMedia createMedia(Cursor cursor, boolean queryDuration);

    public abstract String[] getProjection();

    /**
     * Builds a selection fragment from the configured mime types, keeping only entries that fit
     * the current choose mode and joining them in HashSet iteration order, not in list order.
     */
    public String buildSelection() {
        List<String> mimeTypes = getConfig().queryMimeTypes;
        // The set removes duplicates. For example, a config of ["a", "a", "b"] produces two
        // clauses, not three.
        HashSet<String> paths = new HashSet<>(mimeTypes);
        Iterator<String> iterator = paths.iterator();

        StringBuilder condition = new StringBuilder();
        int index = -1;
        while (iterator.hasNext()) {
            String whereCondition = iterator.next();
            if (TextUtils.isEmpty(whereCondition)) {
                continue;
            }

            // skip entries that do not belong to the current choose mode
            if (getConfig().chooseModel == MimeTypes.ofVideo()) {
                if (whereCondition.startsWith(StringDecoder.decode("")) || whereCondition.startsWith(StringDecoder.decode(""))) {
                    continue;
                }

            } else if (getConfig().chooseModel == MimeTypes.ofImage()) {
                if (whereCondition.startsWith(StringDecoder.decode("")) || whereCondition.startsWith(StringDecoder.decode(""))) {
                    continue;
                }

            } else if (getConfig().chooseModel == MimeTypes.ofAudio()) {
                if (whereCondition.startsWith(StringDecoder.decode("")) || whereCondition.startsWith(StringDecoder.decode(""))) {
                    continue;
                }
            }
            // The first kept entry gets the opening joiner and every later one gets the other.
            // This holds even if earlier entries were skipped.
            condition.append(++index == 0 ? StringDecoder.decode("") : StringDecoder.decode(""));
            condition.append(StringDecoder.decode(""));
            condition.append(StringDecoder.decode(""));
            condition.append(whereCondition);
            condition.append(StringDecoder.decode(""));
        }

        // The separator clause is added unless the mode is video, GIFs are allowed, or the GIF
        // filter key is in the set. If every entry was skipped, the result can be that clause
        // alone.
        if (getConfig().chooseModel != MimeTypes.ofVideo() && !getConfig().isGif
                && !paths.contains(FilterKeys.ofGif())) {
            condition.append(SEPARATOR);
        }
        return condition.toString();
    }

    public Context getContext() {
        return context;
    }

    public SelectionConfig getConfig() {
        return queryConfig;
    }

    public String getSizeLimitText() {
        // A max of 0 means no upper bound and becomes Long.MAX_VALUE, and a negative min is raised
        // to 0. For example, min -5 and max 0 format as 0 and Long.MAX_VALUE. The fixed locale
        // keeps number formatting independent of the device.
        long maxLengthKB = getConfig().maxFileSize == 0L ? Long.MAX_VALUE : getConfig().maxFileSize;
        return String.format(Locale.CHINA, StringDecoder.decode(""), Math.max(0L, getConfig().minFileSize), StringDecoder.decode(""), maxLengthKB);
    }

    public String getDurationLimitText() {
        // Applies the same rules to duration: a max of 0 means unbounded and the min is clamped to
        // at least 0.
        long maxLengthSecond = getConfig().maxDuration == 0 ? Long.MAX_VALUE : getConfig().maxDuration;
        return String.format(Locale.CHINA, StringDecoder.decode(""), Math.max(0L, getConfig().minDuration), StringDecoder.decode(""), maxLengthSecond);
    }
}
