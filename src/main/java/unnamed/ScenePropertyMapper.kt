/*
 * Maps each FunctionScene to a dual-face flag and a display label. Both mappings use a when with
 * an else branch, so scenes not listed get a default value.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

object ScenePropertyMapper {

    /**
     * Only DUAL_FACE_IMG gives 1; any other scene, such as AGE_CHANGE_OLD, gives 0.
     */
    fun dualFaceCode(scene: FunctionScene): Int {
        return when (scene) {
            FunctionScene.DUAL_FACE_IMG -> 1
            else -> 0
        }
    }

    /**
     * Each listed scene gets a label from StringDecoder.decode, while any other scene returns the
     * literal "" without calling the decoder.
     */
    fun sceneLabel(scene: FunctionScene): String {
        return when (scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.AGE_CHANGE_YOUNG -> StringDecoder.decode("")
            FunctionScene.AGE_CHANGE_OLD -> StringDecoder.decode("")
            FunctionScene.HAIR_CHANGE -> StringDecoder.decode("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE -> StringDecoder.decode("")
            FunctionScene.PORTRAIT_DRIVER -> StringDecoder.decode("")
            FunctionScene.IMG_TO_VIDEO -> StringDecoder.decode("")
            FunctionScene.DUAL_FACE_IMG -> StringDecoder.decode("")
            FunctionScene.VIP_MAKE_FREE_TRIAL -> StringDecoder.decode("")
            FunctionScene.LAST_NAME_AVATAR -> StringDecoder.decode("")
            else -> ""
        }
    }
}
