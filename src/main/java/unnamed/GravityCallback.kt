/*
 * Callback interface, extending BaseListener, that receives a loaded list of GravityBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.GravityBean

import java.util.ArrayList

interface GravityCallback : BaseListener {
    fun onGravitiesLoaded(gravities: ArrayList<GravityBean>)
}
