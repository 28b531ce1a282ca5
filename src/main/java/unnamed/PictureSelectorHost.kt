/*
 * Builder for the picker page: each chained method writes one field of a private SelectionConfig
 * and returns this host. forResult stores the callback, publishes the config as ConfigManager's
 * selectionConfig and starts PictureSelectorActivity. The options therefore reach the page through
 * that shared holder, not through the Intent, and results come back only through OnResultCallback.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia

/** 图库入口：收集配置后打开拍照/选图页，结果交给 [OnResultCallback] */
class PictureSelectorHost private constructor(private val activity: Activity) {
    /**
     * Created together with the host, so a host reused for a second forResult publishes this same
     * config object again, with any changes made since the first call.
     */
    private val config = SelectionConfig()

    fun chooseModel(chooseModel: Int) = apply { config.chooseModel = chooseModel }
    fun imageEngine(engine: ImageEngine) = apply { config.imageEngine = engine }
    fun selectionRequest(request: SelectionRequest) = apply { config.selectionRequest = request }
    fun functionScene(scene: FunctionScene) = apply { config.functionScene = scene }
    fun maxCount(count: Int) = apply { config.maxSelectNum = count }
    fun isCamera(isCamera: Boolean) = apply { config.isCamera = isCamera }
    fun spanCount(spanCount: Int) = apply { config.spanCount = spanCount }
    fun isGif(isGif: Boolean) = apply { config.isGif = isGif }
    fun openType(openType: String) = apply { config.openType = openType }
    fun checkFace(checkFace: Boolean) = apply { config.checkFace = checkFace }
    fun singleImgType(singleImgType: Boolean) = apply { config.singleImgType = singleImgType }
    fun sampleList(sampleList: List<I2VSampleItem>) = apply { config.sampleList = sampleList }
    fun isCompress(isCompress: Boolean) = apply { config.isCompress = isCompress }
    /**
     * Stores a lambda that takes the fragment, a picker index and a request code; this class only
     * keeps it in the config and never calls it.
     */
    fun fragmentLauncher(launcher: (fragment: Fragment, pickerIndex: Int, requestCode: Int) -> Unit) =
        apply { config.fragmentLauncher = launcher }

    /**
     * The callback is stored before the config is published, so the config is complete once it
     * becomes ConfigManager's current selection; the activity only starts the page.
     */
    fun forResult(callback: OnResultCallback<LocalMedia>) {
        config.resultCallback = callback
        ConfigManager.getInstance().selectionConfig = config
        activity.startActivity(Intent(activity, PictureSelectorActivity::class.java))
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = PictureSelectorHost(activity)
    }
}
