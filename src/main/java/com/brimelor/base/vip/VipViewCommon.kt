/*
 * Groups the values a VIP dialog opens with: the entry scene, the feature being unlocked and the
 * bean being unlocked. It also holds the enums for entry scenes and close states. Every params
 * subclass passes its three arguments unchanged to Params, so the subclasses differ only by type.
 */
package com.brimelor.base.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R

/**
 * 功能:VIP弹窗公共参数（场景、功能、所解锁的内容）
 */
object VipViewCommon {

    /**
     * 授权VIP弹窗的入口场景
     */
    enum class GrantScene {
        UNKNOWN,
        FIRST_LAUNCH,
        OTHER_LAUNCH,
        HOME_ENTRY,
        MINE_ENTRY,
        PORTRAIT_DRIVER_ENTRY,
        FUNCTION_UNLOCK
    }

    /**
     * 弹窗关闭时的状态：普通关闭 / 授权成功
     */
    enum class ViewState {
        COMMON,
        GRANT_SUCCESS
    }

    /**
     * 弹窗参数
     * @param scene 入口场景
     * @param functionScene 功能场景（功能解锁时）
     * @param info 所解锁的内容
     */
    open class Params(
        val scene: GrantScene = GrantScene.UNKNOWN,
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val info: BaseBean? = null
    ) {
        /**
         * These are aliases of scene and info for callers that read these names.
         */
        val grantScene: GrantScene get() = scene
        val baseBean: BaseBean? get() = info
        /**
         * Every Params returns the same background video resource.
         */
        val bgVideoResId: Int get() = R.raw.bg_vip
    }

    open class GrantVipParams(
        scene: GrantScene = GrantScene.UNKNOWN,
        functionScene: FunctionScene = FunctionScene.UNKNOWN,
        info: BaseBean? = null
    ) : Params(scene, functionScene, info)

    class GrantParams(
        scene: GrantScene = GrantScene.UNKNOWN,
        functionScene: FunctionScene = FunctionScene.UNKNOWN,
        info: BaseBean? = null
    ) : GrantVipParams(scene, functionScene, info)

    /**
     * Takes the same three values under other parameter names, which map to scene and
     * functionScene in that order.
     */
    class VipParams(
        grantPlacer: GrantScene = GrantScene.UNKNOWN,
        functionName: FunctionScene = FunctionScene.UNKNOWN,
        info: BaseBean? = null
    ) : GrantVipParams(grantPlacer, functionName, info)

    class UnlockConfig(
        scene: GrantScene = GrantScene.UNKNOWN,
        functionScene: FunctionScene = FunctionScene.UNKNOWN,
        info: BaseBean? = null
    ) : GrantVipParams(scene, functionScene, info)

    class GrantConfig(
        scene: GrantScene = GrantScene.UNKNOWN,
        functionScene: FunctionScene = FunctionScene.UNKNOWN,
        info: BaseBean? = null
    ) : GrantVipParams(scene, functionScene, info)
}
