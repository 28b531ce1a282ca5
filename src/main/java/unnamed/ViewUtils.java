/*
 * Null-tolerant view helpers: each does nothing for a null view, and removeFromParent also skips a
 * view whose parent is not a ViewGroup.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图的显示、隐藏与移除
 */
public class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }

    public static void refreshLayout(View view) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
