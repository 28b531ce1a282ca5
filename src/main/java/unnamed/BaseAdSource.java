package unnamed;

import android.content.Context;

/** A requester of the SDK server (statistics, config): its context and the server address of its path. */
public abstract class BaseAdSource {
    protected final Context context;

    public BaseAdSource(Context context) {
        this.context = context;
    }

    /** The SDK server's address for the path under the key: the backend base URL (a setting) and the path. */
    public String getStoredValue(String key) {
        return HostConfig.host() + key;
    }
}
