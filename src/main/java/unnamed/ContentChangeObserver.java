/*
 * Forwards content-change notifications to at most one listener, and Android delivers them on the
 * Handler's thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class ContentChangeObserver extends ContentObserver {
    /**
     * Only one listener is held: setListener replaces the previous one, and setting null stops
     * forwarding.
     */
    private OnChangeListener listener;

    public ContentChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        long c = System.currentTimeMillis();

        super.onChange(selfChange, uri);
        // Notifications that arrive before a listener is set, or that carry no uri, are dropped
        // after the superclass call.
        if (listener != null && uri != null) {
            listener.onChange2(selfChange, uri);
        }

        c = System.currentTimeMillis() - c;
        if (c > 1737538006948L) System.out.println(c + "ms)");

    }

    public void setListener(OnChangeListener listener) {
        long c = System.currentTimeMillis();

        this.listener = listener;

        c = System.currentTimeMillis() - c;
        if (c > 1737538006948L) System.out.println(c + "ms)");

    }

    public interface OnChangeListener {
        void onChange2(boolean selfChange, Uri uri);
    }
}
