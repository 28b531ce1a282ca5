package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/** A hair-change result that was just made (unlocked) for a level. */
data class UnlockResult(val level: Int, val result: HairResultBean)
