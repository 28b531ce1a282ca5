package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A callback base that keeps a weak reference to a TextView.
 */
public abstract class WeakTextViewHolder implements BannerCallback {
    private WeakReference<TextView> viewRef;

    public WeakTextViewHolder(TextView view) {
        if (view != null) viewRef = new WeakReference<>(view);
    }

    /**
     * Get the view if it is still available.
     * @return The view, or null if it was garbage-collected or never set.
     */
    public TextView getView() {
        long tempName = System.currentTimeMillis();
        WeakReference<TextView> reference = viewRef;
        TextView result = reference == null ? null : reference.get();
        long endTime = System.currentTimeMillis();
        long duration = endTime - tempName;
        if (duration > 1737538006990L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }
}
