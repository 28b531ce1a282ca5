/*
 * Maps a FunctionScene to reported values through ScenePropertyMapper. Every String getter returns
 * the same sceneLabel, and sceneNumber returns dualFaceCode, so the alias functions give identical
 * results and callers can use them interchangeably.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * 功能场景的上报取值：名称类取值都是场景标签，编号类取值是双人脸标记
 */
object FunctionSceneHelper {

    fun sceneLabel(scene: FunctionScene): String = ScenePropertyMapper.sceneLabel(scene)

    fun dualFaceCode(scene: FunctionScene): Int = ScenePropertyMapper.dualFaceCode(scene)

    fun getSceneName(scene: FunctionScene): String = sceneLabel(scene)

    fun getSceneValue(scene: FunctionScene): String = sceneLabel(scene)

    fun getFunName(scene: FunctionScene): String = sceneLabel(scene)

    fun getPageSource(scene: FunctionScene): String = sceneLabel(scene)

    fun sceneName(scene: FunctionScene): String = sceneLabel(scene)

    fun sceneType(scene: FunctionScene): String = sceneLabel(scene)

    fun sceneNumber(scene: FunctionScene): Int = dualFaceCode(scene)
}
