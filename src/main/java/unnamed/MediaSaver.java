/*
 * Saves images and videos into the shared DCIM gallery, under a folder named after the app's
 * package. saveImage decodes a file into a Bitmap for saveBitmap, and both saveBitmap and
 * saveVideo branch on Android Q. Below Q they write a real file under public DCIM and ask
 * MediaScannerConnection to index it. From Q they insert a MediaStore row from buildImageValues or
 * buildVideoValues, write data to its content Uri, then update the row. Failures are printed and
 * returned as false rather than thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver {

    private static final String TAG = StringDecoder.decode("");

    private static boolean copyVideoToGalleryLegacy(Context context, String path) {
        File source = new File(path);
        // The destination keeps the source file name inside DCIM/<package>. Saving a file with the
        // same name again truncates and overwrites the earlier copy.
        File dest = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                context.getPackageName() + File.separator + source.getName()
        );
        FileInputStream fis = null;
        BufferedOutputStream bos = null;
        try {
            fis = new FileInputStream(source);
            // Creates the package folder before opening the output stream, which needs the folder
            // to exist.
            dest.getParentFile().mkdirs();
            bos = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((len = fis.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            // Indexes the copied file so the gallery can list it. The callback only logs the
            // scanned path and its Uri.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{dest.getAbsolutePath()},
                    new String[]{StringDecoder.decode("")},
                    (p, u) -> Log.d(TAG, StringDecoder.decode("") + p + " " + u)
            );
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Both streams are closed on success and on failure alike.
                if (fis != null) fis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds a MediaStore video row. From Q it adds a relative path of DCIM/<package>, then always
     * the file name under two keys, one fixed decoded value, the same millis under three keys and
     * the byte size. The Context is used only for its package name.
     */
    public static ContentValues buildVideoValues(Context resolver, File file, long millis) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode(""),
                    Environment.DIRECTORY_DCIM + File.separator + resolver.getPackageName());
        }
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), millis);
        values.put(StringDecoder.decode(""), millis);
        values.put(StringDecoder.decode(""), millis);
        // saveVideoScoped calls this before copyToUri, which can delete the source. Read
        // afterwards, length() of the deleted file would be 0.
        values.put(StringDecoder.decode(""), file.length());
        return values;
    }

    /**
     * 将图片bitmap 保存到系统相册
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap, such as a failed decode in saveImage, returns false before any storage
        // work.
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapLegacy(context, bitmap);
        } else {
            return saveBitmapScoped(context, bitmap);
        }
    }

    /***
     * 保存到系统相册(非沙盒)
     * */
    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name is the current time in milliseconds plus a decoded suffix. Two saves collide
        // only within the same millisecond.
        File imageFile = new File(dir, context.getPackageName() + File.separator + System.currentTimeMillis() + StringDecoder.decode(""));
        BufferedOutputStream bos = null;
        boolean success = false;
        try {
            // An existing file is reused as is. Otherwise the package folder and an empty file are
            // created first.
            if (!imageFile.exists()) {
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(imageFile));

            // Quality 100 is the top JPEG setting. The bitmap is recycled once compress returns,
            // so the caller must not draw or reuse it afterwards.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100 /* quality */, bos);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan is requested whether or not writing succeeded. The returned value is only the
        // compress result.
        MediaScannerConnection.scanFile(
                context,
                new String[]{imageFile.getAbsolutePath()},
                new String[]{StringDecoder.decode("")},
                (p, u) -> Log.d(TAG, StringDecoder.decode("") + p + " " + u)
        );
        return success;
    }

    private static boolean saveVideoScoped(Context context, String path) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File srcFile = new File(path);
            String state = Environment.getExternalStorageState();
            // Uses the external video collection when the storage state equals a decoded value,
            // and the internal one otherwise.
            Uri volumeUrl = state.equals(StringDecoder.decode(""))
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            long millis = System.currentTimeMillis();
            ContentValues values = buildVideoValues(context, srcFile, millis);
            // Inserting first yields the Uri that copyToUri writes into and that the later update
            // and broadcast target.
            Uri contentUri = resolver.insert(volumeUrl, values);
            copyToUri(context, resolver, srcFile, contentUri);
            values.clear();
            // After the copy, the row is updated with a single value set to 0. Then a broadcast
            // carrying the Uri is sent.
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(contentUri, values, null, null);
            context.sendBroadcast(new Intent(StringDecoder.decode(""), contentUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void copyToUri(Context context, ContentResolver resolver, File srcFile, Uri contentUri) throws IOException {
        // Bytes are written only when both the device and the app's targetSdkVersion are at least
        // Q. Otherwise nothing is copied here and the source file stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                OutputStream targetFile = resolver.openOutputStream(contentUri);
                Files.copy(srcFile.toPath(), targetFile);
                targetFile.close();
                // The source is deleted after the copy, so on this path a video is moved rather
                // than duplicated. The delete result is not checked.
                srcFile.delete();
            }
        }
    }

    /**
     * Entry point for videos: logs the path, then dispatches by SDK level like saveBitmap.
     */
    public static boolean saveVideo(Context context, String path) {
        Log.d(TAG, StringDecoder.decode("") + path + StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyVideoToGalleryLegacy(context, path);
        } else {
            return saveVideoScoped(context, path);
        }
    }

    /**
     * Inserts the image row first. A null Uri ends the save with false before any stream is
     * opened.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapScoped(Context context, Bitmap bitmap) {
        String state = Environment.getExternalStorageState();
        Uri volumeUrl = state.equals(StringDecoder.decode(""))
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues values = buildImageValues(context);
        Uri outUri = context.getContentResolver().insert(volumeUrl, values);
        if (outUri == null) return false;

        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(outUri);
            // The compress result is not checked. True is returned once the row update completes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(outUri, values, null, null);
            return true;
        } catch (Exception e) {
            // On any exception the inserted row is deleted, so no empty gallery entry is left
            // behind.
            context.getContentResolver().delete(outUri, null, null);
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /*** 保存单张图片 */
    public static boolean saveImage(Context context, final String path) {
        Log.d(TAG, StringDecoder.decode("") + path + StringDecoder.decode(""));
        try {
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
            // saveBitmap turns that into false.
            return saveBitmap(context, BitmapFactory.decodeFile(path));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the image row. It holds a time-based display name with a decoded suffix, a fixed
     * decoded value, the path DCIM/<package> and a value of 1, which saveBitmapScoped follows with
     * an update to 0. The three time fields read the clock separately, so they can differ by a few
     * milliseconds.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context context) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), System.currentTimeMillis() + StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""),
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        return values;
    }
}
