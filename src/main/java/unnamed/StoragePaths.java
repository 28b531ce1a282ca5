/*
 * Holds shared string constants and the storage directory paths that other code reads through the
 * static fields of Paths. A static initializer first builds the paths under the external storage
 * root, and init can later rebuild them under the app's documents directory. Because the fields
 * are public and mutable, any code that reads them before init runs gets the first set of paths.
 * Every path hangs off baseDir, which is built from rootPath and SEPARATOR.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

/**
 * Shared string constants and storage directory paths.
 */
public interface StoragePaths {
    /**
     * Like every constant here, each value is computed once by StringDecoder.decode when the
     * interface is first initialized.
     */
    String NAME_01 = StringDecoder.decode("");
    String NAME_02 = StringDecoder.decode("");
    String NAME_03 = StringDecoder.decode("");
    String NAME_04 = StringDecoder.decode("");
    /**
     * File separator.
     */
    String SEPARATOR = PathConstants.SEPARATOR;

    /**
     * Keeps a second group of decoded constants apart from the top-level names.
     */
    interface Keys {
        String KEY_01 = StringDecoder.decode("");
        String KEY_02 = StringDecoder.decode("");
        String KEY_03 = StringDecoder.decode("");
        String KEY_04 = StringDecoder.decode("");
        String KEY_05 = StringDecoder.decode("");
        String KEY_06 = StringDecoder.decode("");
        String KEY_07 = StringDecoder.decode("");
        String KEY_08 = StringDecoder.decode("");
        String KEY_09 = StringDecoder.decode("");
        String KEY_10 = StringDecoder.decode("");
        String KEY_11 = StringDecoder.decode("");
        String KEY_12 = StringDecoder.decode("");
        String KEY_13 = StringDecoder.decode("");
        String KEY_14 = StringDecoder.decode("");
        String KEY_15 = StringDecoder.decode("");
        String KEY_16 = StringDecoder.decode("");
        String KEY_17 = StringDecoder.decode("");
        String KEY_18 = StringDecoder.decode("");
        String KEY_19 = StringDecoder.decode("");
        String KEY_20 = StringDecoder.decode("");
        String KEY_21 = StringDecoder.decode("");
        String KEY_22 = StringDecoder.decode("");
        String KEY_23 = StringDecoder.decode("");
        String KEY_24 = StringDecoder.decode("");
        String KEY_25 = StringDecoder.decode("");
        String KEY_26 = StringDecoder.decode("");
        String KEY_27 = StringDecoder.decode("");
        String KEY_28 = StringDecoder.decode("");
    }

    /**
     * Keeps a further group of decoded constants, separate from Keys.
     */
    interface ConfigStrings {
        String constant01 = StringDecoder.decode("");
        String constant02 = StringDecoder.decode("");
        String constant03 = StringDecoder.decode("");
        String constant04 = StringDecoder.decode("");
        String constant05 = StringDecoder.decode("");
        String constant06 = StringDecoder.decode("");
        String constant07 = StringDecoder.decode("");
        String constant08 = StringDecoder.decode("");
        String constant09 = StringDecoder.decode("");
        String constant10 = StringDecoder.decode("");
        String constant11 = StringDecoder.decode("");
        String constant12 = StringDecoder.decode("");
    }

    /**
     * Directory paths built under the storage root.
     */
    class Paths {
        /**
         * Set once at class initialization from the shared external storage directory; init may
         * overwrite it.
         */
        public static String rootPath = Environment.getExternalStorageDirectory().getPath();
        public static String baseDir;
        public static String subDir;
        public static String packageDir;
        public static String extraDir;

        static {
            String root = rootPath;
            String separator = StoragePaths.SEPARATOR;
            // baseDir must be assigned before the three fields below, because each of them is
            // built by concatenating it.
            baseDir = root + separator + StringDecoder.decode("");
            subDir = baseDir + separator + StringDecoder.decode("");
            // The package name sits between the separator and the decoded suffix, with no
            // separator after the name.
            packageDir = baseDir + separator + AppUtils.getAppPackageName()
                    + StringDecoder.decode("");
            extraDir = baseDir + separator + StringDecoder.decode("");
        }

        /**
         * Rebuilds the paths under the app's documents directory when scoped storage
         * applies and all-files access is not granted.
         */
        @TargetApi(30)
        public static void init(Context context) {
            // Start time, so that the rebuild below can be timed.
            long currentTimeMillis = System.currentTimeMillis();
            // All three conditions must hold: the app targets API 30 or higher, the device runs
            // API 30 or higher, and all-files access has not been granted. For example, an app
            // targeting 29 on an API 30 device keeps the paths from the static block.
            if (context.getApplicationInfo().targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= 30
                    && !Environment.isExternalStorageManager()) {
                // Overwriting rootPath makes later reads see the app-specific documents root
                // instead of the shared one.
                rootPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        .getAbsolutePath();
                String root = rootPath;
                String separator = StoragePaths.SEPARATOR;
                // Repeats the static block's construction against the new root, so the two
                // sequences must be changed together.
                baseDir = root + separator + StringDecoder.decode("");
                subDir = baseDir + separator + StringDecoder.decode("");
                packageDir = baseDir + separator + AppUtils.getAppPackageName()
                        + StringDecoder.decode("");
                extraDir = baseDir + separator + StringDecoder.decode("");
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1737538010719L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
