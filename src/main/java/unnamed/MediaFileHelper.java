package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/** Files for the photos (type 1) and videos (type 2) the picker saves: in the chosen path, else the app's own media folder. */
public final class MediaFileHelper {
    private MediaFileHelper() {
    }

    public static File createFile(Context context, int type, String name, String folder, String savePath) {
        File dir;
        if (!TextUtils.isEmpty(savePath)) {
            dir = new File(savePath);
        } else {
            File root = context.getExternalFilesDir(type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            dir = TextUtils.isEmpty(folder) ? root : new File(root, folder);
        }
        dir.mkdirs();
        String fileName = TextUtils.isEmpty(name) ? FileNameUtils.getDefaultName(type == 2 ? ".mp4" : ".jpg") : name;
        return new File(dir, fileName);
    }

    public static Uri getContentUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
