/*
 * Collects every setting for one gallery opening as public mutable fields, which Java reads
 * directly through @JvmField. The fields fall into three groups: how choosing works (model,
 * engine, limits, callbacks), which media the query returns, and where taken photos and videos are
 * saved. The defaults give an image picker of one item in four columns.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia

/** 一次打开图库的全部配置 */
class SelectionConfig {
    @JvmField var chooseModel: Int = ChooseModel.ofImage()
    /**
     * Evaluated each time a config is constructed, so every config takes the engine ImageEngines
     * returns at that moment.
     */
    @JvmField var imageEngine: ImageEngine = ImageEngines.getEngine()
    @JvmField var selectionRequest: SelectionRequest = SelectionRequest(FunctionScene.UNKNOWN, PageTag(""))
    @JvmField var functionScene: FunctionScene = FunctionScene.UNKNOWN
    @JvmField var maxSelectNum: Int = 1
    @JvmField var selectedNum: Int = 0
    @JvmField var isCamera: Boolean = false
    @JvmField var spanCount: Int = 4
    @JvmField var isGif: Boolean = false
    @JvmField var openType: String = ""
    @JvmField var checkFace: Boolean = true
    @JvmField var singleImgType: Boolean = false
    @JvmField var sampleList: List<I2VSampleItem> = emptyList()
    @JvmField var isCompress: Boolean = false
    /**
     * Both callbacks default to null, so readers must handle a config on which they were never
     * set.
     */
    @JvmField var fragmentLauncher: ((Fragment, Int, Int) -> Unit)? = null
    @JvmField var resultCallback: OnResultCallback<LocalMedia>? = null

    // 媒体查询条件
    @JvmField var queryMimeTypes: List<String> = emptyList()
    @JvmField var fileNames: List<String>? = null
    @JvmField var includeAll: Boolean = false
    @JvmField var minSize: Long = 0
    @JvmField var maxSize: Long = 0
    @JvmField var minFileSize: Long = 0
    @JvmField var maxFileSize: Long = 0
    @JvmField var minDuration: Long = 0
    @JvmField var maxDuration: Long = 0
    @JvmField var mediaFilter: MediaFilter? = null

    // 拍照、录像的保存（MediaSaveUtils）
    @JvmField var imageName: String = ""
    @JvmField var videoName: String = ""
    @JvmField var keepName: Boolean = false
    @JvmField var savePath: String = ""
    @JvmField var imageFolder: String = ""
    @JvmField var videoFolder: String = ""
    @JvmField var imageMimeType: String = ""
    @JvmField var videoMimeType: String = ""
    @JvmField var resultPath: String = ""
}
