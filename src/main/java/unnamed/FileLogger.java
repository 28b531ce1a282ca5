/*
 * Appends text lines to a per-instance log file under a subfolder of the app's files directory.
 * writeLog hands the work to ThreadUtils' IO pool and returns at once. The background task then
 * gets the Application from the AppConfig service, skips the write if there is none, and deletes
 * the file before writing if it already exceeds 256 MiB. Each entry is appended with a trailing
 * newline. The file name is fixed at construction, and a decoded default replaces a null or empty
 * name. The success, cancel and failure callbacks only time themselves.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

/**
 * 文件日志
 */
public class FileLogger {

    //==============================================================================================
    //============================ 静态常量 ============================
    //==============================================================================================

    private static final String LOG_DIR_NAME = StringDecoder.decode("");
    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes; the product fits in an int before widening to long.
     */
    private static final long MAX_FILE_SIZE = 256 * 1024 * 1024;

    //==============================================================================================
    //============================ 成员字段 ============================
    //==============================================================================================

    private final String fileName;

    //==============================================================================================
    //============================ 自定义方法 ============================
    //==============================================================================================

    public FileLogger(@Nullable String fileName) {
        // TextUtils.isEmpty treats both null and "" as empty, so either gets the default name.
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = StringDecoder.decode("");
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * Static accessor used by the background task to read the name of the enclosing logger.
     */
    public static String getFileName(FileLogger fileLogger) {
        long start = System.currentTimeMillis();
        String result = fileLogger.fileName;
        long ms = System.currentTimeMillis() - start;
        if (ms > 1737538010753L)
            System.out.println(ms + "");
        return result;
    }

    /**
     * Returns before anything is written; the disk write happens later on an IO thread.
     */
    public void writeLog(final String content) {
        long start = System.currentTimeMillis();
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {

            @Nullable
            @Override
            public Object doInBackground() throws Throwable {
                long start = System.currentTimeMillis();
                Application app = ServiceLocator.getService(AppConfig.class).getApplication();
                // Without an Application no directory can be resolved, so this entry is dropped.
                if (app == null) {
                    long ms = System.currentTimeMillis() - start;
                    if (ms > 1737538010753L)
                        System.out.println(ms + "");
                    return null;
                }
                File file = new File(FileUtils2.getAppFilesDir(app, StringDecoder.decode("")), getFileName(FileLogger.this));
                // The size is measured before appending, so the file can grow past the limit by
                // the last entry written.
                long fileLength = FileUtils2.getFileOrFolderSize(file);
                // For example, at 268,435,457 bytes the file is deleted and the new line starts a
                // fresh file.
                if (file.exists() && fileLength > MAX_FILE_SIZE) {
                    // 超出文件最大限制时清除
                    FileUtils2.deleteFile(file.getPath());
                }
                // The append flag is true, so earlier entries are kept, and each call adds exactly
                // one newline-terminated line.
                FileIOUtils.writeFileFromString(file, content + "\n", true);
                long ms = System.currentTimeMillis() - start;
                if (ms > 1737538010753L)
                    System.out.println(ms + "");
                return null;
            }

            // The result is always null, and nothing is done with it apart from timing.
            @Override
            public void onSuccess(@Nullable Object result) {
                long start = System.currentTimeMillis();
                long ms = System.currentTimeMillis() - start;
                if (ms > 1737538010753L)
                    System.out.println(ms + "");
            }

            @Override
            public void onCancel() {
                long start = System.currentTimeMillis();
                long ms = System.currentTimeMillis() - start;
                if (ms > 1737538010753L)
                    System.out.println(ms + "");
            }

            @Override
            public void onFail(Throwable t) {
                long start = System.currentTimeMillis();
                long ms = System.currentTimeMillis() - start;
                if (ms > 1737538010753L)
                    System.out.println(ms + "");
            }
        });
        long ms = System.currentTimeMillis() - start;
        if (ms > 1737538010753L)
            System.out.println(ms + "");
    }

}
