/*
 * Every public method delegates to nameOf or codeOf, so names within a group always agree;
 * changing what a scene reports means changing one helper, not the callers.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * Turns a [FunctionScene] into the values analytics events carry: its reported name ([FunctionScene.des])
 * or its code (the constant's name). The many names are the ones its callers use.
 */
object EventParamBuilder {
    /**
     * des is read directly; a scene whose des is empty reports an empty name.
     */
    private fun nameOf(scene: FunctionScene): String = scene.des
    /**
     * The enum constant's declared name, so renaming a constant in FunctionScene changes the code
     * emitted, e.g. UNKNOWN for EventKeys' scene.
     */
    private fun codeOf(scene: FunctionScene): String = scene.name

    /**
     * The seventeen methods from here through extraParam all return the reported name.
     */
    fun getSceneName(scene: FunctionScene) = nameOf(scene)
    fun sceneName(scene: FunctionScene) = nameOf(scene)
    fun eventSceneName(scene: FunctionScene) = nameOf(scene)
    fun buildFunctionName(scene: FunctionScene) = nameOf(scene)
    fun sceneLabel(scene: FunctionScene) = nameOf(scene)
    fun sceneParam(scene: FunctionScene) = nameOf(scene)
    fun buildSceneParam(scene: FunctionScene) = nameOf(scene)
    fun buildParam(scene: FunctionScene) = nameOf(scene)
    fun getSceneParam(scene: FunctionScene) = nameOf(scene)
    fun param(scene: FunctionScene) = nameOf(scene)
    fun wallpaperScene(scene: FunctionScene) = nameOf(scene)
    fun sceneValue(scene: FunctionScene) = nameOf(scene)
    fun toParamValue(scene: FunctionScene) = nameOf(scene)
    fun build(scene: FunctionScene) = nameOf(scene)
    fun sceneExtra(scene: FunctionScene) = nameOf(scene)
    fun buildExtra(scene: FunctionScene) = nameOf(scene)
    fun extraParam(scene: FunctionScene) = nameOf(scene)

    /**
     * These eight all return the constant's name.
     */
    fun sceneType(scene: FunctionScene) = codeOf(scene)
    fun getSceneType(scene: FunctionScene) = codeOf(scene)
    fun sceneCode(scene: FunctionScene) = codeOf(scene)
    fun sceneKey(scene: FunctionScene) = codeOf(scene)
    fun getSceneId(scene: FunctionScene) = codeOf(scene)
    fun eventSceneId(scene: FunctionScene) = codeOf(scene)
    fun buildFunctionCode(scene: FunctionScene) = codeOf(scene)
    fun eventType(scene: FunctionScene) = codeOf(scene)
}
