package com.dalritro.pipi.wallpaper.launcher

import unnamed.PolicyCallback

/**
 * Launcher 阶段的回调：成功时返回 200，失败码为 2 时返回 500，
 * 由 [MyLauncherActivity] 决定后续流程。
 */
class LaunchPolicyCallback(private val callback: (Int) -> Unit) : PolicyCallback {
    /** 失败：仅失败码为 2 时返回 500 */
    override fun onFailed(code: Int) {
        if (code != 2) return
        callback.invoke(500)
    }
    /** 成功：返回 200 */
    override fun onSuccess() {
        callback.invoke(200)
    }
}
