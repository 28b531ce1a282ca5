/*
 * Extends PlayListHost with lookup of items by position and of the current item. Its default
 * action starts EffectsDetailAct's unlock-and-make flow.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 视频素材详情列表：当前素材 + 点击“制作”
 */
interface MakeEffectsHandler : PlayListHost {
    fun getItemOrNull(position: Int): MaterialBean?

    fun getBeanAt(position: Int): MaterialBean? = getItemOrNull(position)

    fun getCurrentBean(): MaterialBean?

    fun onBeforePlay(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
        EffectsDetailAct.unlockAndMake(activity, bean, scene)
    }
}
