/*
 * Static helpers that an Android app uses to create, read, write, copy, size and delete files and
 * folders, to handle gzip data and zip archives, to copy bundled assets into app storage, to find
 * or create MediaStore file rows, and to format sizes and dates. Many public methods are thin
 * entry points into one worker. appendExternalText and overwriteExternalText go through
 * writeExternalTextLogged to writeExternalText. appendText and appendTextAsync both end in
 * writeText, readTextFile runs readStreamWithCharset and then copyChars, and copyFileToFile hands
 * off to writeStreamToFile. getFolderSize and getFileOrFolderSize call each other to walk a
 * directory tree. Most failures are caught and printed, then turned into false, null, "" or a
 * partial result instead of being thrown (unzip is the exception), so callers must check what
 * comes back.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils2 {

    /**
     * Joins the external storage root, a fixed folder segment and the caller's relative path in
     * readExternalFileText and writeExternalText, so both methods resolve the same relative name
     * to the same file.
     */
    public static final String pathSeparator = StringDecoder.decode("");
    public static final String emptyText = StringDecoder.decode("");
    /**
     * The value isNotPlaceholder compares against; it is decoded once when the class loads and
     * never reassigned.
     */
    private static String placeholderValue = StringDecoder.decode("");

/**
 * Appends str2 followed by str3 to the file str under the fixed external folder; str3 is added
 * only because this path passes append mode. Returns true only when writeExternalText wrote and
 * flushed without an IOException.
 */
public static boolean appendExternalText(Context context, String str, String str2, String str3) {
        long lastTimeStamp = System.currentTimeMillis();
        boolean writeExternalText = FileUtils2.writeExternalTextLogged(context, str, str2, true, str3);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return writeExternalText;
    }

/**
 * Creates the directory str together with any missing parents. The boolean from mkdirs is not
 * checked, so a caller cannot tell whether creation failed; if str already exists, even as a
 * regular file, nothing happens.
 */
public static void createDirectory(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        File file = new File(str);
        if (!file.exists()) {
            try {
                file.mkdirs();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010746L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * Returns a File for str after making sure an empty or existing file is there; with bl false it
 * starts over, with bl true it keeps whatever already exists. The File is returned even when
 * creation failed, so callers that need the file should check exists().
 */
public static File createFile(String str, boolean bl) {
        long lastTimeStamp = System.currentTimeMillis();
        File file = new File(str);
        // With bl false an existing file is deleted, so the creation step below always yields a
        // fresh empty file; when no file exists, a companion path made from str plus a fixed
        // suffix is removed instead.
        if (!bl) {
            if (file.exists()) {
                file.delete();
            } else {
                File file2 = new File(str + StringDecoder.decode(""));
                if (file2.exists()) {
                    file2.delete();
                }
            }
        }
        if (!file.exists()) {
            try {
                // getParentFile is null for a bare name with no directory part, which is why the
                // check comes before mkdirs.
                File file3 = file.getParentFile();
                if (file3 != null && !file3.exists()) {
                    file3.mkdirs();
                }
                // createNewFile creates nothing when the file exists, which is how bl true
                // preserves current contents; for example, createFile("/x/a.txt", true) on an
                // existing a.txt leaves its bytes untouched.
                file.createNewFile();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010746L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return file;
    }

/**
 * Turns bytes into text, gunzipping first when they start with the gzip signature, so one method
 * reads both compressed and plain payloads. arrby must hold at least two bytes, because the first
 * two are read before the try block.
 */
public static String decompressToString(byte[] arrby) {
        long lastTimeStamp = System.currentTimeMillis();
        // Only the first two bytes are copied out, since readShortBigEndian reads exactly
        // positions 0 and 1.
        byte[] arrby2 = new byte[]{arrby[0], arrby[1]};
        boolean bl2 = false;
        // 8075 is the GZIP magic number 0x1F8B
        if (FileUtils2.readShortBigEndian(arrby2) == 8075) {
            bl2 = true;
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream inputStream = null;
            inputStream = new ByteArrayInputStream(arrby);
            if (bl2) {
                // The gzip stream wraps the byte stream only when the signature matched; plain
                // input is decoded as is.
                inputStream = new GZIPInputStream(inputStream);
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("")), 1000);
            String string = "";
            // readLine strips line terminators and the lines are appended with no separator, so
            // input "a\nb" comes back as "ab". If decoding fails partway, the text gathered so far
            // is still returned.
            while ((string = bufferedReader.readLine()) != null) {
                stringBuilder.append(string);
            }
            inputStream.close();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        String string = stringBuilder.toString();
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string;
    }

/**
 * Drops the last dot and everything after it: "archive.tar.gz" becomes "archive.tar" and ".hidden"
 * becomes "". A name with no dot, an empty string or null is returned unchanged. 46 is the char
 * code of '.'.
 */
public static String removeExtension(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        if (str != null && str.length() > 0) {
            int n = str.lastIndexOf(46);
            // n < str.length() holds whenever lastIndexOf finds a dot, so only n > -1 decides this
            // branch.
            if (n > -1 && n < str.length()) {
                String string = str.substring(0, n);
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return string;
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return str;
    }

/**
 * Reads a whole file as text in a fixed charset. Returns null for a null or empty path, for a
 * missing file, and when reading fails, since readStreamWithCharset itself yields null on error.
 */
public static String readTextFile(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        if (str == null || "".equals(str)) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return null;
        }
        File file = new File(str);
        if (!file.exists()) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            String string = FileUtils2.readStreamWithCharset(inputStream, StringDecoder.decode(""));
            return string;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            // readStreamWithCharset already closes this stream through its reader; closing again
            // here covers the case where the reader was never built.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return null;
    }

/**
 * Gzips a byte array in memory and returns the compressed bytes. It returns null only if the
 * ByteArrayOutputStream could not be built.
 */
public static byte[] gzipCompress(byte[] arrby) {
        long lastTimeStamp = System.currentTimeMillis();
        GZIPOutputStream gZIPOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] arrby2 = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(arrby);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            // Closing the GZIPOutputStream is what writes the gzip trailer into the byte buffer,
            // so it must happen before toByteArray is called below; bytes taken any earlier would
            // be a truncated archive.
            if (gZIPOutputStream != null) {
                try {
                    gZIPOutputStream.close();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        if (byteArrayOutputStream != null) {
            // Read after the finally block so the buffer holds the finished archive, trailer
            // included.
            arrby2 = byteArrayOutputStream.toByteArray();
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return arrby2;
    }

/**
 * Creates a new empty file at str and reports whether this call made it. An existing file is
 * deleted first when bl is true, or makes the call fail when bl is false. A path ending in the
 * separator is treated as a directory and refused. Missing parent directories are created.
 */
public static boolean createFreshFile(String str, boolean bl) {
        long lastTimeStamp = System.currentTimeMillis();
        File file = new File(str);
        if (file.exists()) {
            if (bl) {
                file.delete();
            } else {
                System.out.println(StringDecoder.decode("") + str + StringDecoder.decode(""));
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010746L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return false;
            }
        }
        // This check runs after the existence check, so with bl true an existing directory path
        // ending in a separator can reach the delete above before being refused here.
        if (str.endsWith(File.separator)) {
            System.out.println(StringDecoder.decode("") + str + StringDecoder.decode(""));
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010746L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        if (!file.getParentFile().exists()) {
            System.out.println(StringDecoder.decode(""));
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringDecoder.decode(""));
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010746L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return false;
            }
        }
        try {
            // createNewFile returns false if something created the file after the checks above,
            // and that case falls through to the failure return.
            if (file.createNewFile()) {
                System.out.println(StringDecoder.decode("") + str + StringDecoder.decode(""));
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010746L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return true;
            }
            System.out.println(StringDecoder.decode("") + str + StringDecoder.decode(""));
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010746L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            System.out.println(StringDecoder.decode("") + str + StringDecoder.decode(""));
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010746L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
    }

/**
 * Loads the launcher icon from an archive file at path str that does not have to be installed.
 * Returns null when the archive cannot be parsed or when loading the icon runs out of memory.
 */
public static Drawable getApkIcon(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(str, 1);
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // getPackageArchiveInfo does not tie the ApplicationInfo to the file, so both source
            // paths are pointed at str; loadIcon then reads the icon resource from that archive.
            applicationInfo.sourceDir = str;
            applicationInfo.publicSourceDir = str;
            try {
                Drawable drawable = applicationInfo.loadIcon(packageManager);
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return drawable;
            }
            catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return null;
    }

/**
 * Queues an append of content to path on TaskRunner and returns at once. The caller gets no result
 * and cannot tell when, or whether, the write happened, because writeText only prints its errors.
 */
public static void appendTextAsync(final String path, final String content) {
        long lastTimeStamp = System.currentTimeMillis();
        // path and content are final so the anonymous Runnable can capture them for the background
        // run.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long lastTimeStamp = System.currentTimeMillis();
                FileUtils2.writeText(path, content, true);
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010746L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
            }
        });
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * Writes arrby as the full contents of str, first calling createFile with false so the old file is
 * replaced by an empty one and missing parent directories exist. Returns true once the bytes are
 * flushed and the stream closed, and false on any exception.
 */
public static boolean writeBytes(byte[] arrby, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        try {
            File file = FileUtils2.createFile(str, false);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(arrby);
            fileOutputStream.flush();
            fileOutputStream.close();
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010746L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return true;
        }
        catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        catch (SecurityException securityException) {
            securityException.printStackTrace();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010746L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return false;
    }

/**
 * Encodes bitmap to str in the given format at quality 100 and returns compress's own result. A
 * null or recycled bitmap is refused up front, because compressing a recycled bitmap throws.
 */
public static boolean saveBitmap(Bitmap bitmap, String str, Bitmap.CompressFormat compressFormat) {
        long lastTimeStamp = System.currentTimeMillis();
        if (bitmap == null || bitmap.isRecycled()) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010746L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        try {
            // Clears any old file and creates parent directories, so the FileOutputStream on the
            // next line can open the path.
            FileUtils2.createFile(str, false);
            FileOutputStream fileOutputStream = new FileOutputStream(str);
            // For lossless formats such as PNG the quality argument is ignored by the platform.
            boolean bl = bitmap.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.close();
            return bl;
        }
        catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010746L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return false;
    }

/**
 * Lists the absolute paths of the regular files directly inside folder str, without descending
 * into subfolders and in the order listFiles gives. Returns null when str is missing or is not a
 * directory.
 */
public static ArrayList<String> listFilePaths(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            File file = new File(str);
            if (!file.exists() || !file.isDirectory()) {
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return null;
            }
            // listFiles returns null on an I/O error; the loop then throws, and the catch below
            // returns the list built so far, which is empty.
            File[] arrfile = file.listFiles();
            int n = 0;
            while (n < arrfile.length) {
                if (arrfile[n].isFile()) {
                    arrayList.add(arrfile[n].getAbsolutePath());
                }
                ++n;
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return arrayList;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return arrayList;
    }

/**
 * Formats epoch milliseconds l as the device's locale date, one space, then its time, using the
 * user's date and 12/24-hour settings from context.
 */
public static String formatDateTime(Context context, long l) {
        long lastTimeStamp = System.currentTimeMillis();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat dateFormat2 = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(l);
        String string = dateFormat.format(date) + " " + dateFormat2.format(date);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string;
    }

/**
 * Chooses a unit by thresholds of 1024 (KB), 1048576 = 2^20 (MB) and 1073741824 = 2^30 (GB), then
 * applies a fixed format pattern for that unit.
 */
public static String formatFileSize(long l) {
        long lastTimeStamp = System.currentTimeMillis();
        if (l >= 1073741824L) {
            // The long is cast to float before division, so the quotient keeps its fraction:
            // 1610612736 bytes gives 1.5.
            String string = String.format(StringDecoder.decode(""), Float.valueOf((float)l / 1073741824L));
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return string;
        }
        if (l >= 1048576L) {
            float f = (float)l / 1048576.0f;
            // Above 100 units a second pattern is used: 5242880 bytes gives f = 5.0 and the second
            // pattern, while 157286400 bytes gives f = 150.0 and the first.
            String string = String.format(f > 100.0f ? StringDecoder.decode("") : StringDecoder.decode(""), Float.valueOf(f));
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return string;
        }
        if (l >= 1024L) {
            float f = (float)l / 1024.0f;
            String string = String.format(f > 100.0f ? StringDecoder.decode("") : StringDecoder.decode(""), Float.valueOf(f));
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return string;
        }
        // Below 1024 the raw byte count goes to the pattern as a long, not a float.
        String string = String.format(StringDecoder.decode(""), l);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string;
    }

/**
 * Returns the size in bytes of a file, or the sum of everything under a directory. filenameFilter
 * applies only to the directory's direct children: a child directory counts in full if the filter
 * accepts its name and not at all if it does not. A null or missing file gives 0.
 */
public static long getFolderSize(File file, FilenameFilter filenameFilter) {
        long lastTimeStamp = System.currentTimeMillis();
        long l = 0L;
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                // A plain file ends the recursion with its own length.
                return file.length();
            }
            File[] arrfile = file.listFiles(filenameFilter);
            if (arrfile != null) {
                int n = arrfile.length;
                int n2 = 0;
                while (n2 < n) {
                    File file2 = arrfile[n2];
                    // getFileOrFolderSize calls back into this method with a null filter, so
                    // deeper levels count every entry; recursion depth equals directory depth.
                    l += FileUtils2.getFileOrFolderSize(file2);
                    ++n2;
                }
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return l;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return 0L;
    }

/**
 * Copies file str to str2 in 4 KB chunks, creating str2 and its parent directories when missing
 * and overwriting it otherwise. A missing source returns quietly, and errors during the copy are
 * swallowed, so the caller gets no signal of success.
 */
public static void copyFile(String str, String str2) {
        long lastTimeStamp = System.currentTimeMillis();
        File file = new File(str);
        if (!file.exists()) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010746L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return;
        }
        File file2 = new File(str2);
        if (!file2.exists()) {
            // getParentFile is dereferenced directly, so str2 is expected to include a directory
            // part.
            file2.getParentFile().mkdirs();
            try {
                file2.createNewFile();
            }
            catch (Exception exception) {
                exception.printStackTrace();
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010746L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return;
            }
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(file2);
            byte[] arrby = new byte[4096];
            int n = -1;
            // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so > 0
            // ends the loop exactly at end of file.
            while ((n = inputStream.read(arrby)) > 0) {
                outputStream.write(arrby, 0, n);
            }
        }
        catch (Exception exception) {
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception exception) {}
            }
            if (outputStream != null) {
                try {
                    // Flush comes before close so buffered bytes reach the file; a failure here is
                    // ignored like the others.
                    outputStream.flush();
                    outputStream.close();
                }
                catch (Exception exception) {
                }
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * Deletes the file with a fixed name inside directory str, the same name createDefaultFile uses;
 * nothing happens if it is absent.
 */
public static void deleteDefaultFile(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        File file = new File(str, StringDecoder.decode(""));
        if (file.exists()) {
            try {
                file.delete();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010746L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * Creates directory str if needed, then an empty file with a fixed name inside it; an existing
 * file is left as is. deleteDefaultFile removes the same file.
 */
public static void createDefaultFile(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(str, StringDecoder.decode(""));
        if (!file2.exists()) {
            try {
                file2.createNewFile();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010746L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * Returns the text after the last dot: "a.tar.gz" gives "gz", "a." gives "" and "readme" gives "".
 * Only '.' is searched, so "/x.y/file" gives "y/file". str must not be null.
 */
public static String getFileExtension(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        int n = str.lastIndexOf(46);
        if (n != -1) {
            String string = str.substring(n + 1, str.length());
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return string;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return "";
    }

/**
 * Copies all chars from reader to writer in 4096-char blocks and returns the count. Neither side
 * is closed, so the caller owns both. The count is an int and wraps for more than
 * Integer.MAX_VALUE chars.
 */
private static int copyChars(Reader reader, Writer writer) throws IOException {
        long lastTimeStamp = System.currentTimeMillis();
        char[] arrc = new char[4096];
        int n = 0;
        int count = 0;
        while (-1 != (n = reader.read(arrc))) {
            writer.write(arrc, 0, n);
            count += n;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return count;
    }

/**
 * Copies file into file2 through writeStreamToFile, which deletes and rewrites file2. The input
 * stream is closed here in finally, since writeStreamToFile leaves it open. A missing source
 * raises FileNotFoundException, which yields false.
 */
public static boolean copyFileToFile(File file, File file2) {
        long lastTimeStamp = System.currentTimeMillis();
        boolean bl;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                bl = FileUtils2.writeStreamToFile(fileInputStream, file2);
            }
            finally {
                fileInputStream.close();
            }
        }
        catch (IOException iOException) {
            bl = false;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return bl;
    }

/**
 * Reads a text file with charset detection by readTextWithBom. A missing file returns "", and
 * other read errors give whatever readTextWithBom returns.
 */
public static String readFileWithBom(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        String string;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(str);
            string = FileUtils2.readTextWithBom(fileInputStream);
        }
        catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            string = "";
        }
        finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string;
    }

/**
 * Full recursive size of a file or directory: passing a null filter to getFolderSize makes
 * listFiles return every entry.
 */
public static long getFileOrFolderSize(File file) {
        long lastTimeStamp = System.currentTimeMillis();
        long l = FileUtils2.getFolderSize(file, null);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return l;
    }

/**
 * Byte counterpart of copyChars: moves all bytes in 4096-byte blocks, returns the total as an int,
 * and leaves both streams open for the caller.
 */
public static int copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        long lastTimeStamp = System.currentTimeMillis();
        byte[] arrby = new byte[4096];
        int n = 0;
        int count = 0;
        while (-1 != (n = inputStream.read(arrby))) {
            outputStream.write(arrby, 0, n);
            count += n;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return count;
    }

/**
 * Absolute path of the primary external storage root; the same root is used by
 * readExternalFileText and writeExternalText.
 */
public static String getExternalStoragePath() {
        long lastTimeStamp = System.currentTimeMillis();
        String string = Environment.getExternalStorageDirectory().getPath();
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string;
    }

/**
 * Replaces the whole content of external file str with str2. The empty suffix is never used, since
 * writeExternalText adds a suffix only in append mode.
 */
public static boolean overwriteExternalText(Context context, String str, String str2) {
        long lastTimeStamp = System.currentTimeMillis();
        boolean writeExternalText = FileUtils2.writeExternalTextLogged(context, str, str2, false, "");
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return writeExternalText;
    }

/**
 * Single hop between the public append and overwrite entry points and writeExternalText; it
 * forwards every argument unchanged and returns its result.
 */
private static boolean writeExternalTextLogged(Context context, String str, String str2, boolean bl, String str3) {
        long lastTimeStamp = System.currentTimeMillis();
        boolean writeExternalText = FileUtils2.writeExternalText(context, str, str2, bl, str3);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return writeExternalText;
    }

/**
 * Copies asset str into a file in the app's private directory and returns that file's absolute
 * path. It returns null when the asset cannot be opened, because the path is assigned only after
 * open succeeds. A failure later in the copy still returns the path of a partial file.
 */
public static String copyAssetToPrivateDir(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        InputStream inputStream = null;
        String string = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(str);
            // createPrivateFilePath deletes and recreates an existing target, so each call starts
            // from an empty file.
            string = FileUtils2.createPrivateFilePath(context, str);
            fileOutputStream = new FileOutputStream(new File(string));
            byte[] arrby = new byte[1024];
            int n = -1;
            do {
                if ((n = inputStream.read(arrby)) == -1) {
                    fileOutputStream.close();
                    break;
                }
                fileOutputStream.write(arrby, 0, n);
                // Flushing after every 1 KB chunk pushes each block to the file at once instead of
                // waiting for close.
                fileOutputStream.flush();
            } while (true);
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return string;
    }

/**
 * True when str differs from the decoded placeholder value. str must be non-null, since equals is
 * called on it.
 */
public static boolean isNotPlaceholder(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        boolean bl = !str.equals(placeholderValue);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return bl;
    }

/**
 * Returns everything before the last '/' (char code 47): "/a/b/c" gives "/a/b", "/c" gives "", and
 * a name with no slash gives "". str must not be null.
 */
public static String getParentPath(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        int n = str.lastIndexOf(47);
        if (n != -1) {
            String string = str.substring(0, n);
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return string;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return "";
    }

/**
 * Builds the absolute path for name str inside a private app directory obtained with getDir in
 * mode 0, the private mode. If that file already exists it is deleted and recreated empty;
 * otherwise it is not created here, and the caller's FileOutputStream creates it. The path is
 * returned and logged even after an IOException.
 */
private static String createPrivateFilePath(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        StringDecoder.decode("");
        String string2 = context.getDir(StringDecoder.decode(""), 0).getAbsolutePath();
        File file = new File(string2);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            // str is appended as is, so a name containing separators refers to subdirectories that
            // this method does not create.
            file = new File(string2 + File.separator + str);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        string2 = file.getAbsolutePath();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + string2);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string2;
    }

/**
 * Returns the text after the last '/': "/a/b.txt" gives "b.txt", and "/a/" gives "". A string with
 * no slash gives "" rather than the input, unlike getExtensionOrOriginal's fallback.
 */
public static String getFileNameFromPath(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        int n = str.lastIndexOf(47);
        if (n != -1) {
            String string = str.substring(n + 1);
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return string;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return "";
    }

/**
 * Extracts every entry of zip archive zipFileString into directory outPathString, recreating the
 * archive's folder layout. Entries with empty names, names containing a fixed substring, or paths
 * resolving outside outPathString are skipped silently. Unlike most methods here, I/O errors are
 * thrown to the caller.
 */
public static void unzip(String zipFileString, String outPathString) throws Exception {
        long lastTimeStamp = System.currentTimeMillis();
        ZipFile zipFile = new ZipFile(zipFileString);
        Enumeration<? extends ZipEntry> emu = zipFile.entries();
        while (emu.hasMoreElements()) {
            ZipEntry entry = emu.nextElement();
            String path = entry.getName();
            if (TextUtils.isEmpty(path) || path.contains(StringDecoder.decode(""))) continue;
            String outPath = outPathString + File.separator + path;
            // isInsideDir compares canonical paths, so an entry named "../x" under "/data/out"
            // resolves to "/data/x" and is skipped instead of written outside the target.
            if (!FileUtils2.isInsideDir(outPathString, outPath)) continue;
            // Directory entries only create folders. File entries below also create their parent
            // folders, because archives do not always list directory entries before the files in
            // them.
            if (entry.isDirectory()) {
                File file = new File(outPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                continue;
            }
            String fileDir = outPath.substring(0, outPath.lastIndexOf(File.separator));
            File fileDirFile = new File(fileDir);
            if (!fileDirFile.exists()) {
                fileDirFile.mkdirs();
            }
            // An existing file at the same path is truncated and overwritten by FileOutputStream.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPathString + File.separator + path));
            InputStream in = zipFile.getInputStream(entry);
            BufferedInputStream bis = new BufferedInputStream(in);
            byte[] buffer = new byte[1024];
            int readCount = bis.read(buffer);
            while (readCount != -1) {
                bos.write(buffer, 0, readCount);
                readCount = bis.read(buffer);
            }
            bos.close();
        }
        zipFile.close();
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * True when target's canonical path lies strictly under baseDir. Canonicalising resolves "..", "."
 * and symbolic links before the comparison. The trailing separator keeps "/data/out" from matching
 * "/data/outside/f", and a target equal to baseDir itself yields false.
 */
private static boolean isInsideDir(String baseDir, String target) throws IOException {
        String base = new File(baseDir + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return new File(target).getCanonicalPath().startsWith(base);
    }

/**
 * Reports whether anything exists at path str. A null path makes the File constructor throw, and
 * the catch turns that into false.
 */
public static boolean fileExists(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        boolean bl = false;
        try {
            bl = new File(str).exists();
        }
        catch (Exception exception) {
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010746L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return bl;
    }

/**
 * Reports whether asset str can be opened, by opening and then closing it. A missing asset throws
 * inside the try and leaves the result false. The log line is written whatever the outcome.
 */
public static boolean assetExists(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        boolean bl = false;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager != null ? assetManager.open(str) : null;
            bl = true;
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + str);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return bl;
    }

/**
 * Compares the current external storage state with a fixed decoded state string and returns
 * whether they match.
 */
public static boolean isExternalStorageMounted() {
        long lastTimeStamp = System.currentTimeMillis();
        boolean bl = StringDecoder.decode("").equals(Environment.getExternalStorageState());
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010746L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return bl;
    }

/**
 * Reads the whole file at relativePath under the fixed external folder as UTF-8 and logs the path
 * and the content. Returns "" when the file cannot be read or when an IOException occurs.
 */
public static String readExternalFileText(Context context, String relativePath) {
        long lastTimeStamp = System.currentTimeMillis();
        String fileTextStr = "";
        FileInputStream fis = null;
        try {
            String rootTool = Environment.getExternalStorageDirectory().getPath();
            String keyPathTool = rootTool + pathSeparator + StringDecoder.decode("") + pathSeparator + relativePath;
            File fileTool = new File(keyPathTool);
            File fileToolParent = fileTool.getParentFile();
            // The parent folder is created even though this method only reads, so a later write to
            // the same relative path finds its folder ready.
            if (fileToolParent != null && !fileToolParent.exists()) {
                fileToolParent.mkdirs();
            }
            if (fileTool.canRead()) {
                fis = new FileInputStream(fileTool);
                // The buffer is sized from the file length, and one read call fills it.
                byte[] byteArray = new byte[(int)fileTool.length()];
                fis.read(byteArray);
                fileTextStr = new String(byteArray, StandardCharsets.UTF_8);
                AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + keyPathTool + StringDecoder.decode("") + fileTextStr);
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
            fileTextStr = "";
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return fileTextStr;
    }

/**
 * Writes str2 to relative path str under the fixed external folder, appending when bl is true and
 * truncating when it is false; parent folders are created first. Returns true after flush, and the
 * finally block still closes the writer on that path.
 */
private static boolean writeExternalText(Context context, String str, String str2, boolean bl, String str3) {
        long lastTimeStamp = System.currentTimeMillis();
        String string = Environment.getExternalStorageDirectory().getPath();
        String string2 = string + pathSeparator + StringDecoder.decode("") + pathSeparator + str;
        FileWriter fileWriter = null;
        try {
            File file = new File(string2);
            File file2 = file.getParentFile();
            if (file2 != null && !file2.exists()) {
                file2.mkdirs();
            }
            fileWriter = new FileWriter(file, bl);
            if (bl) {
                // Example: appendExternalText(ctx, "a.txt", "abc", "\n") appends "abc\n"; in
                // overwrite mode the suffix is dropped.
                str2 = str2 + str3;
            }
            fileWriter.write(str2);
            fileWriter.flush();
            // The logged content includes the suffix, since str2 was reassigned above.
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + string2 + StringDecoder.decode("") + str2);
            return true;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return false;
    }

/**
 * Public entry point that returns readExternalFileText's result unchanged, so it also yields "" on
 * failure.
 */
public static String readExternalFile(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        String string = FileUtils2.readExternalFileText(context, str);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string;
    }

private static boolean writeTextToMediaStore(Context context, String str, String str2, boolean bl, String str3) {
        long lastTimeStamp = System.currentTimeMillis();
        Uri uri = FileUtils2.getOrCreateMediaUri(context, str);
        if (uri == null) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        if (AdLogger3.isEnabled()) {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + FileUtils2.getDisplayName(context, uri) + StringDecoder.decode("") + uri.toString());
        }
        OutputStream outputStream = null;
        FileChannel fileChannel = null;
        try {
            if (bl) {
                outputStream = context.getContentResolver().openOutputStream(uri, StringDecoder.decode(""));
                str2 = str2 + str3;
            } else {
                outputStream = context.getContentResolver().openOutputStream(uri, StringDecoder.decode(""));
            }
            if (outputStream != null) {
                FileOutputStream fileOutputStream = (FileOutputStream)outputStream;
                fileChannel = fileOutputStream.getChannel();
                if (!bl) {
                    fileChannel.truncate(0L);
                }
                ByteBuffer byteBuffer = ByteBuffer.wrap(str2.getBytes());
                fileChannel.write(byteBuffer);
                boolean success = true;
                return success;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return false;
    }

/**
 * Returns a content URI for the MediaStore file row matching name str, creating a row under the
 * Documents directory when none matches. API level 29 and above use a different volume name from
 * older releases, in both the lookup and the insert. Returns null if the query or the insert
 * throws.
 */
public static Uri getOrCreateMediaUri(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();
        int n = Build.VERSION.SDK_INT;
        Uri collection = null;
        if (n >= 29) {
            collection = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        } else {
            collection = MediaStore.Files.getContentUri(StringDecoder.decode(""));
        }
        String[] projection = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};
        String selection = StringDecoder.decode("");
        String[] selectionArgs = new String[]{str};
        String sortOrder = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(collection, projection, selection, selectionArgs, sortOrder);
            // Only the first matching row is used; when several rows share the name, the
            // provider's default order decides which one.
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                // The row id from the decoded id column is appended to the volume's files URI to
                // address that single row.
                long id = cursor.getLong(idIndex);
                if (n >= 29) {
                    Uri uri = MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // always closed.
                    return uri;
                }
                Uri uri = MediaStore.Files.getContentUri(StringDecoder.decode(""), id);
                return uri;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(""), str);
            contentValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (n >= 29) {
                // The relative path puts the new row in a folder below the public Documents
                // directory.
                contentValues.put(StringDecoder.decode(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
            } else {
                contentValues.put(StringDecoder.decode(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoder.decode(""));
            }
            // insert itself may return null, and that value is passed straight back to the caller.
            Uri inserted = contentResolver.insert(collection, contentValues);
            return inserted;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return null;
    }

/**
 * Writes text to file str, appending when bl is true and replacing the contents when it is false;
 * parent folders and the file are created first. Errors are printed, not reported.
 */
public static void writeText(String str, String text, boolean bl) {
        long lastTimeStamp = System.currentTimeMillis();
        try {
            File file = new File(str);
            File file2 = file.getParentFile();
            // mkdirs on an existing folder does nothing, so calling it unconditionally is
            // harmless.
            if (file2 != null) {
                file2.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(str, bl);
            fileWriter.write(text);
            fileWriter.close();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * Synchronous counterpart of appendTextAsync: it returns only after writeText has finished.
 */
public static void appendText(String str, String str2) {
        long lastTimeStamp = System.currentTimeMillis();
        FileUtils2.writeText(str, str2, true);
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

private static String getDisplayName(Context context, Uri uri) {
        long lastTimeStamp = System.currentTimeMillis();
        String string = null;
        Cursor cursor = null;
        try {
            String[] arrstring = new String[]{StringDecoder.decode("")};
            cursor = context.getContentResolver().query(uri, arrstring, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                string = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return string;
    }

/**
 * Replaces file with everything left in inputStream. The existing file is deleted first, and the
 * data is forced to storage before close. inputStream is not closed; the caller owns it, as
 * copyFileToFile shows. Returns false on any IOException, including one from opening the output
 * file.
 */
public static boolean writeStreamToFile(InputStream inputStream, File file) {
        long lastTimeStamp = System.currentTimeMillis();
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] arrby = new byte[4096];
                int n = 0;
                // >= 0 keeps looping through zero-length reads and stops only at -1, the end of
                // the stream.
                while ((n = inputStream.read(arrby)) >= 0) {
                    fileOutputStream.write(arrby, 0, n);
                }
            }
            finally {
                // Flush moves buffered bytes to the OS, and sync on the file descriptor asks the
                // OS to commit them to the device before close, so the data survives a sudden
                // power loss. A sync failure is ignored, and close still runs.
                fileOutputStream.flush();
                try {
                    fileOutputStream.getFD().sync();
                }
                catch (IOException iOException) {}
                fileOutputStream.close();
            }
        }
        catch (IOException iOException) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return true;
    }

/**
 * Returns the start of raw resource n as trimmed text in the default charset, or null for a null
 * context, an empty or missing resource, or any error. One read into a 128-byte buffer means at
 * most 128 bytes are returned; longer resources are cut.
 */
public static String readRawResourceText(Context context, int n) {
        long lastTimeStamp = System.currentTimeMillis();
        if (context == null) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return null;
        }
        String string = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(n);
            if (inputStream != null) {
                byte[] arrby = new byte[128];
                int n2 = inputStream.read(arrby);
                if (n2 > 0) {
                    String string2 = new String(arrby, 0, n2).trim();
                    string = string2;
                }
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return string;
    }

/**
 * Replaces the contents of str with str2 encoded in the platform default charset. Parent folders
 * are not created, so a missing folder makes the open fail, and the error is only printed.
 */
public static void overwriteFileText(String str, String str2) {
        long lastTimeStamp = System.currentTimeMillis();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(str);
            fileOutputStream.write(str2.getBytes());
            fileOutputStream.close();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }

/**
 * Returns the app's external files directory of type str, or the internal files directory when
 * external storage is unavailable. The fallback ignores str.
 */
public static File getAppFilesDir(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        File file = context.getExternalFilesDir(str);
        if (file == null) {
            file = context.getFilesDir();
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return file;
    }

/**
 * Deletes one file or one empty directory at str. Returns false for null or whitespace-only paths,
 * missing paths, and failed deletes, which include non-empty directories.
 */
public static boolean deleteFile(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        if (str == null || "".equals(str.trim())) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        File file = new File(str);
        if (file.exists()) {
            boolean bl = file.delete();
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return bl;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return false;
    }

private static String readMediaFileText(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        Uri uri = FileUtils2.getOrCreateMediaUri(context, str);
        if (uri == null) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return "";
        }
        if (AdLogger3.isEnabled()) {
            AdLogger3.log(StringDecoder.decode(""), StringDecoder.decode("") + FileUtils2.getDisplayName(context, uri) + StringDecoder.decode("") + uri.toString());
        }
        InputStream inputStream = null;
        try {
            String string;
            inputStream = context.getContentResolver().openInputStream(uri);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            while ((string = bufferedReader.readLine()) != null) {
                stringBuilder.append(string);
                stringBuilder.append("\n");
            }
            string = stringBuilder.toString();
            return string;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
        }
        return "";
    }

/**
 * Returns total and available bytes of external storage, or null when the state differs from the
 * expected mounted value or StatFs rejects the path.
 */
public static StorageStats getStorageSpace() {
        long lastTimeStamp = System.currentTimeMillis();
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            File file = Environment.getExternalStorageDirectory();
            try {
                StatFs statFs = new StatFs(file.getPath());
                long l = statFs.getBlockCount();
                long l2 = statFs.getBlockSize();
                long l3 = statFs.getAvailableBlocks();
                statFs.getFreeBlocks();
                StorageStats storageStats = new StorageStats();
                // Counts are multiplied in long variables, so large volumes do not overflow:
                // 1000000 blocks of 4096 bytes gives 4096000000 bytes.
                storageStats.totalBytes = l * l2;
                storageStats.availableBytes = l3 * l2;
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return storageStats;
            }
            catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return null;
    }

/**
 * Deletes the files directly inside folder str and then the folder itself, going one level deep
 * only. A non-empty subfolder survives because deleteFile cannot remove it, so the final delete
 * fails and false is returned; deleteFolder is the recursive version. A plain file path is simply
 * deleted.
 */
public static boolean deleteFolderFiles(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        if (str == null || "".equals(str)) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return false;
        }
        if (file.isDirectory()) {
            File[] arrfile = file.listFiles();
            int n = arrfile.length;
            int n2 = 0;
            while (n2 < n) {
                File file2 = arrfile[n2];
                // Each child's delete result is ignored; only the final delete of str decides the
                // return value.
                FileUtils2.deleteFile(file2.getAbsolutePath());
                ++n2;
            }
        }
        boolean bl = file.delete();
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return bl;
    }

/**
 * Combines b2[0] and b2[1] into a big-endian 16-bit value. & binds tighter than |, so the low byte
 * is masked to 0..255 while the high byte keeps its sign. For 0x1F, 0x8B: 0x1F << 8 = 7936, plus
 * 0x8B & 255 = 139, gives 8075. For 0xFF, 0x00 the result is -256, so results range from -32768 to
 * 32767.
 */
public static int readShortBigEndian(byte[] b2) {
            long lastTimeStamp = System.currentTimeMillis();
            int n = b2[0] << 8 | b2[1] & 255;
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return n;
        }

/**
 * Decodes the whole stream using the charset named string and returns the text, or null when the
 * name is unsupported or reading fails. Closing the reader in finally also closes inputStream, so
 * the caller must not expect to reuse it.
 */
public static String readStreamWithCharset(InputStream inputStream, String string) {
            long lastTimeStamp = System.currentTimeMillis();
            InputStreamReader inputStreamReader = null;
            try {
                StringWriter stringWriter = new StringWriter();
                inputStreamReader = new InputStreamReader(inputStream, string);
                FileUtils2.copyChars(inputStreamReader, stringWriter);
                String string2 = stringWriter.toString();
                return string2;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                }
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
            }
            return null;
        }

/**
 * Deletes folder str and everything beneath it depth first. It returns false at once when str is
 * not an existing directory, and it stops at the first child that cannot be deleted, leaving the
 * already deleted part gone and the rest in place. Example: if /a holds f1 and sub/f2, it deletes
 * f1, then sub/f2 and sub, and finally /a.
 */
public static boolean deleteFolder(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        // Adding a trailing separator does not change which file File resolves to.
        if (!str.endsWith(File.separator)) {
            str = str + File.separator;
        }
        File file = new File(str);
        if (file.exists() && file.isDirectory()) {
            File[] arrfile = file.listFiles();
            int n = 0;
            boolean bl = true;
            while (n < arrfile.length) {
                if (arrfile[n].isFile()) {
                    bl = FileUtils2.deleteFile(arrfile[n].getAbsolutePath());
                    if (!bl) break;
                } else {
                    // Any entry that is not a regular file, normally a subdirectory, goes through
                    // this method recursively.
                    bl = FileUtils2.deleteFolder(arrfile[n].getAbsolutePath());
                    if (!bl) break;
                }
                ++n;
            }
            if (!bl) {
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return false;
            }
            boolean bl2 = file.delete();
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return bl2;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return false;
    }

/**
 * Like removeExtension but without the null guard, and it returns "" when there is no dot: "a.b"
 * gives "a", and "readme" gives "".
 */
public static String trimExtension(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        int n = str.lastIndexOf(46);
        if (n != -1) {
            String string = str.substring(0, n);
            long thisTime = System.currentTimeMillis();
            if(thisTime - lastTimeStamp > 1737538010747L){
                System.out.println(thisTime-lastTimeStamp + "");
            }
            return string;
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return "";
    }

/**
 * Returns the bytes of file str in an array sized to the file's length, filled by one read call.
 * Returns null when the file cannot be opened or any exception occurs before the array is
 * allocated.
 */
public static byte[] readBytes(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        byte[] arrby = null;
        try {
            File file = new File(str);
            FileInputStream fileInputStream = new FileInputStream(file);
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(dataInputStream);
            arrby = new byte[(int)file.length()];
            bufferedInputStream.read(arrby);
            fileInputStream.close();
        }
        catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        }
        catch (SecurityException securityException) {
            securityException.printStackTrace();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return arrby;
    }

/**
 * Reads the whole stream as text, choosing the charset from the leading bytes. Every line, the
 * last included, ends with "\n", so "a\r\nb" becomes "a\nb\n" and an empty stream gives "".
 * Closing the reader also closes inputStream.
 */
public static String readTextWithBom(InputStream inputStream) {
    long lastTimeStamp = System.currentTimeMillis();
    String string = "";
    // Convert byte stream to string
    BufferedReader bufferedReader = null;
    try {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        // Define buffer byte array
        byte[] b = new byte[3];

        // Mark the current position, read the first 3 bytes
        bufferedInputStream.mark(4);
        // With fewer than three bytes available, the unread slots stay 0 and no byte-order-mark
        // pattern matches, so the default branch is taken.
        bufferedInputStream.read(b);
        // Return to the initial position
        bufferedInputStream.reset();

        // Pick the reader's charset from the leading bytes
        if (b[0] == (byte) 0xef && b[1] == (byte) 0xbb && b[2] == (byte) 0xbf) {
            // EF BB BF, FF FE and FE FF are the well-known byte order marks for UTF-8, UTF-16
            // little-endian and UTF-16 big-endian. Because of the reset above, the reader also
            // sees these marker bytes.
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
        } else if (b[0] == (byte) 0xFF && b[1] == (byte) 0xFE) {
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
        } else if (b[0] == (byte) 0xFE && b[1] == (byte) 0xFF) {
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
        } else if (b[0] == (byte) 0xFF && b[1] == (byte) 0xFF) {
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
        } else {
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, StringDecoder.decode("")));
        }

        // Read line by line
        String str = bufferedReader.readLine();
        while (str != null) {
            string += str + "\n";
            str = bufferedReader.readLine();
        }
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        // Release resources
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
    }
    return string;
}

/**
 * Copies asset str into the app's internal files directory under the same name and returns that
 * path. The path is built and returned even when the asset is missing or the copy fails.
 * openFileOutput in mode 0 replaces any existing file, and it rejects names containing a path
 * separator, so str must be a plain name.
 */
public static String copyAssetToFilesDir(Context context, String str) {
        long lastTimeStamp = System.currentTimeMillis();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(str);
            fileOutputStream = context.openFileOutput(str, 0);
            byte[] arrby = new byte[1024];
            int n = -1;
            do {
                if ((n = inputStream.read(arrby)) == -1) {
                    fileOutputStream.close();
                    break;
                }
                fileOutputStream.write(arrby, 0, n);
                fileOutputStream.flush();
            } while (true);
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
        // The path is built the same way openFileOutput chose the location, from getFilesDir plus
        // the name.
        String string = new File(context.getFilesDir(), str).getPath();
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return string;
    }

/**
 * Returns the text after the last dot when at least one character follows it: "a.txt" gives "txt".
 * Otherwise the input is returned unchanged, so "a." stays "a.", "readme" stays "readme", and null
 * stays null.
 */
public static String getExtensionOrOriginal(String str) {
        long lastTimeStamp = System.currentTimeMillis();
        if (str != null && str.length() > 0) {
            int n = str.lastIndexOf(46);
            if (n > -1 && n < str.length() - 1) {
                String string = str.substring(n + 1);
                long thisTime = System.currentTimeMillis();
                if(thisTime - lastTimeStamp > 1737538010747L){
                    System.out.println(thisTime-lastTimeStamp + "");
                }
                return string;
            }
        }
        long thisTime = System.currentTimeMillis();
        if(thisTime - lastTimeStamp > 1737538010747L){
            System.out.println(thisTime-lastTimeStamp + "");
        }
        return str;
    }

/**
 * Holder that getStorageSpace fills in for the external storage volume; both values are in bytes.
 */
public static class StorageStats {

    /**
     * Block count times block size.
     */
    public long totalBytes;
    /**
     * Blocks available to the app times block size.
     */
    public long availableBytes;

}

}
