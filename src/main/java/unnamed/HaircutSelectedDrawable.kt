package unnamed

import android.content.Context
import android.graphics.Color

/** The frame over the selected haircut, in the colour of the hair-change level (1..3). */
class HaircutSelectedDrawable(context: Context, level: Int) : SelectedBorder(
    context,
    Color.parseColor(
        when (level) {
            2 -> "#FF2196F3"
            3 -> "#FF9C27B0"
            else -> "#FF4CAF50"
        }
    )
)
