/*
 * Gives the current material in an image list and, by default, sends a chosen material to
 * EffectsDetailAct's unlock-and-make flow.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * 图片素材详情列表：当前素材 + 点击“制作”
 */
interface MaterialDetailHandler {
    fun getCurrentItem(): MaterialBean?

    fun markUnlockStart()

    /**
     * An implementer can override this to replace the default flow.
     */
    fun onMaterialSelected(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) {
        EffectsDetailAct.unlockAndMake(activity, bean, scene)
    }
}
