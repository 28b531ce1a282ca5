/*
 * Listener notified with the loaded wallpaper list as an `ArrayList` of `WallPaperBean`.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

interface WallPaperListCallback : BaseListener {
    fun onWallPapersLoaded(list: ArrayList<WallPaperBean>)
}
