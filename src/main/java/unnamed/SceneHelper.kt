package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** Scene values for the ad-dialog events: the scene's reported name and its code. */
object SceneHelper {
    fun getStr(scene: FunctionScene): String = scene.des
    fun getSceneName(scene: FunctionScene): String = scene.des
    fun getSceneType(scene: FunctionScene): String = scene.name
}
