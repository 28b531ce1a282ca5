/*
 * Copies a file or a stream to a destination path and returns false instead of throwing. copyFile
 * checks that the source is a regular file, opens it and hands the stream to copyStream.
 * copyStream refuses an existing target unless overlay is set, creates the parent directories, and
 * copies through FileUtils2.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a file or a stream to a path; an existing target is kept unless {@code overlay}. */
public final class FileCopier {
    private FileCopier() {
    }

    public static boolean copyFile(String srcFilePath, String destFilePath, boolean overlay) {
        File src = new File(srcFilePath);
        if (!src.isFile()) {
            return false;
        }
        try {
            return copyStream(new FileInputStream(src), destFilePath, overlay);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyStream(InputStream inputStream, String destFilePath, boolean overlay) {
        File dest = new File(destFilePath);
        // A refused copy still closes the stream, because copyStream takes ownership of the stream
        // it is given on every path.
        if (dest.exists() && !overlay) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // the copy is refused either way
            }
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Try-with-resources closes both streams even when the copy throws partway through.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(dest)) {
            FileUtils2.copyStream(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
