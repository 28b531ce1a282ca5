/*
 * Two static singletons: isEnabled asks AppCore on each call, and Paths resolves names against the
 * application's database folder.
 */
package unnamed;

import java.io.File;

/** Whether the SDK is started, and where its databases lie. */
public class SdkConfig2 {
    private static final SdkConfig2 INSTANCE = new SdkConfig2();
    private static final Paths PATHS = new Paths();

    public static SdkConfig2 getInstance() {
        return INSTANCE;
    }

    public static Paths getPaths() {
        return PATHS;
    }

    public boolean isEnabled() {
        return AppCore.isEnabled();
    }

    /** The app's database folder. */
    public static class Paths {
        public String resolveDbPath(String dbName) {
            return AppCore.getApplication().getDatabasePath(dbName).getPath();
        }

        public String getDbDirectory() {
            // "db" only serves to find the folder: its parent is the databases directory, and an
            // empty string is returned if it has none.
            File dir = AppCore.getApplication().getDatabasePath("db").getParentFile();
            return dir != null ? dir.getPath() : "";
        }
    }
}
