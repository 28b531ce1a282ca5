// Stand-in for BasePopup's razerdp.util.animation.Direction: edges an animation starts from or ends at.
package razerdp.util.animation;

import android.view.Gravity;

public enum Direction {
    LEFT(Gravity.LEFT),
    TOP(Gravity.TOP),
    RIGHT(Gravity.RIGHT),
    BOTTOM(Gravity.BOTTOM),
    CENTER_HORIZONTAL(Gravity.CENTER_HORIZONTAL),
    CENTER_VERTICAL(Gravity.CENTER_VERTICAL);

    public final int flag;

    Direction(int flag) {
        this.flag = flag;
    }

    public static boolean isDirectionFlag(Direction direction, int flags) {
        return (flags & direction.flag) == direction.flag;
    }
}
