/*
 * Reserves a destination for a captured image or video and records where it went in the selection
 * config. When VersionUtils.isAndroidQ() holds and no save path is configured, a row is inserted
 * into MediaStore through the ContentResolver, with values built by buildImageValues or
 * buildVideoValues. Otherwise a file is created through MediaFileHelper and its content URI is
 * looked up. Either way config.resultPath is written as a side effect, and the URI is returned for
 * the caller to write the media into.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class MediaSaveUtils {
    /**
     * The name is empty when no image name is configured, and the configured name when keepName is
     * set. Otherwise it is the current time in milliseconds, then a decoded separator, then the
     * configured name.
     */
    public static Uri saveImage(Context context, SelectionConfig config) {
        String name = TextUtils.isEmpty(config.imageName) ? "" :
                config.keepName ? config.imageName : System.currentTimeMillis() + StringDecoder.decode("") + config.imageName;
        Uri contentUri;
        // The MediaStore branch stores the content URI string as resultPath, or an empty string
        // when the insert returns null. The file branch stores an absolute filesystem path, so
        // readers of resultPath must accept either form.
        if (VersionUtils.isAndroidQ() && TextUtils.isEmpty(config.savePath)) {
            contentUri = insertImage(context, name, config.imageMimeType);
            config.resultPath = contentUri != null ? contentUri.toString() : "";
        } else {
            File file = MediaFileHelper.createFile(context, 1, name, config.imageFolder, config.savePath);
            config.resultPath = file.getAbsolutePath();
            // The returned URI is looked up from the created file, while resultPath keeps that
            // file's plain path.
            contentUri = MediaFileHelper.getContentUri(context, file);
        }
        return contentUri;
    }

    /**
     * Follows the same steps as saveImage but with the video name, MIME type and folder.
     * contentUri starts as null, but both branches assign it before the return.
     */
    public static Uri saveVideo(Context context, SelectionConfig config) {
        String name = TextUtils.isEmpty(config.videoName) ? "" :
                config.keepName ? config.videoName : System.currentTimeMillis() + StringDecoder.decode("") + config.videoName;
        Uri contentUri = null;
        if (VersionUtils.isAndroidQ() && TextUtils.isEmpty(config.savePath)) {
            contentUri = insertVideo(context, name, config.videoMimeType);
            config.resultPath = contentUri != null ? contentUri.toString() : "";
        } else {
            File file = MediaFileHelper.createFile(context, 2, name, config.videoFolder, config.savePath);
            config.resultPath = file.getAbsolutePath();
            contentUri = MediaFileHelper.getContentUri(context, file);

        }
        return contentUri;
    }

    /**
     * Uses the application context's resolver. The row goes into the external images collection
     * only when the storage state equals a decoded constant, and into the internal collection
     * otherwise. The resolver's result is returned unchanged and may be null, which saveImage
     * turns into an empty resultPath.
     */
    public static Uri insertImage(Context context, String name, String suffixNameWithPoint) {
        context = context.getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        final Uri[] contentUri = {null};

        String externalStorageState = Environment.getExternalStorageState();
        ContentValues values = buildImageValues(name, suffixNameWithPoint);
        if (externalStorageState.equals(StringDecoder.decode(""))) {
            contentUri[0] = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            contentUri[0] = resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }

        return contentUri[0];

    }

    /**
     * Same flow as insertImage, but with buildVideoValues and the video collections.
     */
    public static Uri insertVideo(Context context, String name, String suffixNameWithPoint) {
        context = context.getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        final Uri[] contentUri = {null};


        String externalStorageState = Environment.getExternalStorageState();
        ContentValues values = buildVideoValues(name, suffixNameWithPoint);
        if (externalStorageState.equals(StringDecoder.decode(""))) {
            contentUri[0] = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            contentUri[0] = resolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, values);
        }

        return contentUri[0];
    }


    /**
     * Puts two entries, a title and a MIME type, or four when VersionUtils.isAndroidQ() also
     * holds. Every key is a string decoded at run time.
     */
    public static ContentValues buildImageValues(String name, String suffixNameWithPoint) {

        long timeMills = System.currentTimeMillis();
        String time = DateFormatUtils.formatDefaultPattern(new java.util.Date(timeMills));
        ContentValues insertData = new ContentValues(3);
        // An empty name, or one without the decoded separator, falls back to
        // FileNameUtils.getDefaultName.
        if (TextUtils.isEmpty(name)) {
            insertData.put(StringDecoder.decode(""), FileNameUtils.getDefaultName(StringDecoder.decode("")));
        } else {
            int point = name.lastIndexOf(StringDecoder.decode(""));
            if (point == -1) {
                insertData.put(StringDecoder.decode(""), FileNameUtils.getDefaultName(StringDecoder.decode("")));
            } else {
                // The tail from the last separator to the end is stripped to form the title. For a
                // 10-character name with the separator at index 6, substring(6) is the last 4
                // characters and the title keeps the first 6. replaceAll removes every match of
                // that tail and reads it as a regular expression.
                String suffixNameWithAnyString = name.substring(point);
                String titleName = name.replaceAll(suffixNameWithAnyString, "");
                insertData.put(StringDecoder.decode(""), titleName);
            }
        }

        // The given MIME type is used as is, unless it is empty or starts with a decoded prefix;
        // in those cases a decoded default is used instead.
        String mimeType = TextUtils.isEmpty(suffixNameWithPoint) ||
                suffixNameWithPoint.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") :
                suffixNameWithPoint;
        insertData.put(StringDecoder.decode(""), mimeType);
        // The formatted current time and a decoded folder value are added only under this version
        // check.
        if (VersionUtils.isAndroidQ()) {
            insertData.put(StringDecoder.decode(""), time);
            insertData.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return insertData;
    }


    /**
     * Same as buildImageValues, except that under the version check the folder value is
     * Environment.DIRECTORY_MOVIES.
     */
    public static ContentValues buildVideoValues(String name, String suffixNameWithPoint) {

        long timeMills = System.currentTimeMillis();
        String time = DateFormatUtils.formatDefaultPattern(new java.util.Date(timeMills));
        ContentValues insertData = new ContentValues(3);
        if (TextUtils.isEmpty(name)) {
            insertData.put(StringDecoder.decode(""), FileNameUtils.getDefaultName(StringDecoder.decode("")));
        } else {
            int point = name.lastIndexOf(StringDecoder.decode(""));
            if (point == -1) {
                insertData.put(StringDecoder.decode(""), FileNameUtils.getDefaultName(StringDecoder.decode("")));
            } else {
                String suffixNameWithAnyString = name.substring(point);
                String titleName = name.replaceAll(suffixNameWithAnyString, "");
                insertData.put(StringDecoder.decode(""), titleName);
            }
        }
        String mimeType = TextUtils.isEmpty(suffixNameWithPoint) ||
                suffixNameWithPoint.startsWith(StringDecoder.decode("")) ? StringDecoder.decode("") :
                suffixNameWithPoint;
        insertData.put(StringDecoder.decode(""), mimeType);
        if (VersionUtils.isAndroidQ()) {
            insertData.put(StringDecoder.decode(""), time);
            insertData.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES);
        }
        return insertData;
    }
}
